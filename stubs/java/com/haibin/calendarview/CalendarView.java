// Stand-in for CalendarView's (com.haibin.calendarview) CalendarView: a month grid that keeps the
// shown month and the selected day, marks the days given by setSchemeDate, and reports month
// changes and selections to its listeners.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final GridLayout grid;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private Calendar selected;
    private int shownYear;
    private int shownMonth;
    private OnMonthChangeListener onMonthChangeListener;
    /** Whether the month listener has been told the shown month. */
    private boolean monthReported;
    private OnCalendarSelectListener onCalendarSelectListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        selected = today();
        shownYear = selected.getYear();
        shownMonth = selected.getMonth();
        render();
    }

    private static Calendar today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    public int getCurYear() {
        return today().getYear();
    }

    public int getCurMonth() {
        return today().getMonth();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.onMonthChangeListener = listener;
        monthReported = false;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.onCalendarSelectListener = listener;
    }

    /** Marks the days of the map, keyed by Calendar.toString(); earlier marks are replaced. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) {
            schemes.putAll(schemeDates);
        }
        render();
    }

    public void scrollToCurrent() {
        Calendar now = today();
        scrollToCalendar(now.getYear(), now.getMonth(), now.getDay());
    }

    public void scrollToNext(boolean smoothScroll) {
        // smoothScroll is ignored here and in scrollToPre, and the grid is just redrawn; the
        // library pages to the month with an animation when it is true.
        int month = shownMonth == 12 ? 1 : shownMonth + 1;
        scrollToCalendar(shownMonth == 12 ? shownYear + 1 : shownYear, month, 1);
    }

    public void scrollToPre(boolean smoothScroll) {
        int month = shownMonth == 1 ? 12 : shownMonth - 1;
        scrollToCalendar(shownMonth == 1 ? shownYear - 1 : shownYear, month, 1);
    }

    /** Shows the day's month and selects the day; the month listener hears the month when it changes or is new to it. */
    public void scrollToCalendar(int year, int month, int day) {
        boolean monthChanged = year != shownYear || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        int last = daysIn(year, month);
        select(day(year, month, Math.max(1, Math.min(day, last))), false);
        if ((monthChanged || !monthReported) && onMonthChangeListener != null) {
            monthReported = true;
            onMonthChangeListener.onMonthChange(year, month);
        }
    }

    private void select(Calendar calendar, boolean isClick) {
        selected = schemes.containsKey(calendar.toString()) ? schemes.get(calendar.toString()) : calendar;
        render();
        if (onCalendarSelectListener != null) {
            onCalendarSelectListener.onCalendarSelect(selected, isClick);
        }
    }

    private static int daysIn(int year, int month) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private void render() {
        grid.removeAllViews();
        for (String name : WEEK) {
            grid.addView(cell(name, 0xFF999999));
        }
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(shownYear, shownMonth - 1, 1);
        int blanks = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        for (int i = 0; i < blanks; i++) {
            grid.addView(cell("", Color.BLACK));
        }
        int days = daysIn(shownYear, shownMonth);
        for (int d = 1; d <= days; d++) {
            Calendar calendar = day(shownYear, shownMonth, d);
            Calendar marked = schemes.get(calendar.toString());
            String text = String.valueOf(d);
            int markColor = 0;
            if (marked != null) {
                if (marked.getSchemes() != null && !marked.getSchemes().isEmpty()) {
                    Calendar.Scheme scheme = marked.getSchemes().get(0);
                    markColor = scheme.getShcemeColor();
                    StringBuilder texts = new StringBuilder();
                    for (Calendar.Scheme s : marked.getSchemes()) {
                        if (s.getScheme() != null && !s.getScheme().isEmpty()) {
                            texts.append('\n').append(s.getScheme());
                        }
                    }
                    text += texts;
                } else {
                    markColor = marked.getSchemeColor();
                    if (marked.getScheme() != null && !marked.getScheme().isEmpty()) {
                        text += "\n" + marked.getScheme();
                    }
                }
            }
            TextView cell = cell(text, Color.BLACK);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(8);
            background.setColor(markColor == 0 ? Color.TRANSPARENT : (markColor & 0x00FFFFFF) | 0x40000000);
            if (calendar.equals(selected)) {
                background.setStroke(3, 0xFF3F51B5);
            }
            cell.setBackground(background);
            final Calendar clicked = marked != null ? marked : calendar;
            cell.setOnClickListener(v -> select(clicked, true));
            grid.addView(cell);
        }
    }

    private TextView cell(String text, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(12);
        view.setGravity(Gravity.CENTER);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = 0;
        view.setLayoutParams(params);
        view.setPadding(0, 12, 0, 12);
        return view;
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        /**
         * Never called in this stub, which has no date range; the library calls it for taps on
         * days outside its range.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
