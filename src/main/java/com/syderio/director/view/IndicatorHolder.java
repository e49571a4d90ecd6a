/*
 * Pairs a ScrollIndicatorView from the viewpager indicator package with a title view.
 */
package com.syderio.director.view;

import android.widget.TextView;

import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;

public interface IndicatorHolder {
    ScrollIndicatorView getIndicatorView();

    TextView getTitleView();
}
