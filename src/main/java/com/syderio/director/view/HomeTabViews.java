/*
 * Exposes a ViewPager, a ScrollIndicatorView, a CalendarView and title, subtitle and footer
 * TextViews. ViewPagerViews shares the pager and indicator getters with the same signatures.
 */
package com.syderio.director.view;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;
import com.haibin.calendarview.CalendarView;

public interface HomeTabViews {

    ViewPager getViewPager();

    TextView getTitleText();

    TextView getSubtitleText();

    CalendarView getCalendarView();

    TextView getFooterText();

    ScrollIndicatorView getIndicatorView();
}
