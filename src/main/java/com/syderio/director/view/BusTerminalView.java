/*
 * Exposes a date TextView, a ViewPager with a ScrollIndicatorView, an androidx SwipeRefreshLayout
 * and an arrow LinearLayout, all reached through getters rather than the concrete screen class.
 */
package com.syderio.director.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;

public interface BusTerminalView {
    TextView getDateView();

    ViewPager getViewPager();

    ScrollIndicatorView getIndicatorView();

    SwipeRefreshLayout getSwipeRefreshLayout();

    LinearLayout getArrowLayout();
}
