/*
 * Gives callers one object from which a CalendarView and a GroupRecyclerView are both reached.
 */
package com.syderio.director.view;

import com.syderio.director.widget.group.GroupRecyclerView;
import com.haibin.calendarview.CalendarView;

public interface CalendarHolder {

    GroupRecyclerView getGroupList();

    CalendarView getCalendarView();
}
