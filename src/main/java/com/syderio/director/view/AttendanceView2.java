/*
 * Same widget pair as AttendanceView, but the grouped list getter is named getRefreshRecyclerView.
 */
package com.syderio.director.view;

import com.syderio.director.widget.group.GroupRecyclerView;
import com.haibin.calendarview.CalendarView;

public interface AttendanceView2 {
    GroupRecyclerView getRefreshRecyclerView();

    CalendarView getCalendarView();
}
