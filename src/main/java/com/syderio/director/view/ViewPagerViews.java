/*
 * Returns a ViewPager, a ScrollIndicatorView and a page-title TextView. HomeTabViews declares the
 * same pager and indicator getters.
 */
package com.syderio.director.view;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;

public interface ViewPagerViews {

    ViewPager getViewPager();

    ScrollIndicatorView getIndicatorView();

    TextView getPageTitleText();
}
