/*
 * Pairs a project GroupRecyclerView with a com.haibin CalendarView, both returned to callers by
 * getter.
 */
package com.syderio.director.view;

import com.syderio.director.widget.group.GroupRecyclerView;
import com.haibin.calendarview.CalendarView;

public interface AttendanceView {
    GroupRecyclerView getGroupRecyclerView();

    CalendarView getCalendarView();
}
