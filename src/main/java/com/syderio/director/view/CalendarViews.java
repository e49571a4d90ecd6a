/*
 * Exposes six TextViews, a CalendarView from the haibin calendar library and a LinearLayout.
 */
package com.syderio.director.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.haibin.calendarview.CalendarView;

public interface CalendarViews {

    TextView getSecondaryText();

    TextView getFooterText();

    TextView getInfoText();

    TextView getValueText();

    TextView getExtraText();

    TextView getHeaderText();

    CalendarView getCalendarView();

    LinearLayout getCalendarLayout();
}
