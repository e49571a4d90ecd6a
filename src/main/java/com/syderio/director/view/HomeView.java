/*
 * Exposes a Lanner, a ViewPager paired with a ScrollIndicatorView, and an androidx
 * SwipeRefreshLayout, so callers can drive them without the concrete class.
 */
package com.syderio.director.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.syderio.director.widget.lanner.Lanner;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;

public interface HomeView {
    ScrollIndicatorView getScrollIndicatorView();

    SwipeRefreshLayout getRefreshLayout();

    Lanner getBannerView();

    ViewPager getViewPager();
}
