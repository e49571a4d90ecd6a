/*
 * Collects a range of days through two rows of year, month and day wheels built from the
 * fragment's fields, which the Builder fills in before the dialog is shown. onCreateDialog builds
 * the start row and then the end row into an AlertDialog. Each DayWheels row reads the outer
 * minMillis and maxMillis to set its year range and its clamp. On confirm, the dialog reads both
 * rows, orders the two values, stores them back into startMillis and endMillis, and passes them to
 * the listener. An instance that the system recreates dismisses itself in onCreate, so it never
 * reaches onCreateDialog with empty fields.
 */
package com.syderio.datescrollerlibrary;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.syderio.datescrollerlibrary.data.DateScrollerType;
import com.syderio.datescrollerlibrary.listener.DateScrollerListener;

import java.util.Calendar;

/**
 * Picks a range of days with scroll wheels: year, month and day of the first day, then of the
 * last, both kept between the builder's bounds. Confirming hands both days to the callback.
 */
public class DateScrollerDialog extends DialogFragment {
    private DateScrollerType type = DateScrollerType.YEAR_MONTH_DAY;
    private String title;
    /**
     * minMillis defaults to 0, the epoch. maxMillis left at Long.MAX_VALUE means there is no upper
     * bound, and DayWheels replaces it with a date about a century ahead.
     */
    private long minMillis;
    private long maxMillis = Long.MAX_VALUE;
    /**
     * Both default to 0, which DayWheels shows as today. After a confirm they hold the ordered
     * pair that was handed to the callback.
     */
    private long startMillis;
    private long endMillis;
    private DateScrollerListener callback;

    public static class Builder {
        /**
         * Each builder wraps exactly one dialog, and its setters write straight into that dialog's
         * fields. So build returns the same instance every time, and a setter called after build
         * still changes it.
         */
        private final DateScrollerDialog dialog = new DateScrollerDialog();

        public Builder setType(DateScrollerType type) {
            dialog.type = type;
            return this;
        }

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setMinMilliseconds(long minMillis) {
            dialog.minMillis = minMillis;
            return this;
        }

        public Builder setMaxMilliseconds(long maxMillis) {
            dialog.maxMillis = maxMillis;
            return this;
        }

        /**
         * The range shown first; 0 stands for today.
         */
        public Builder setCurMilliseconds(long startMillis, long endMillis) {
            dialog.startMillis = startMillis;
            dialog.endMillis = endMillis;
            return this;
        }

        public Builder setCallback(DateScrollerListener callback) {
            dialog.callback = callback;
            return this;
        }

        public DateScrollerDialog build() {
            return dialog;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (a rotation), the dialog has lost its callback, title and
        // bounds: it closes rather than show wheels whose pick goes nowhere. The host's next tap
        // builds a new one.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Start is added above end on the vertical layout. Each row reads the bounds at the moment
        // it is constructed.
        DayWheels start = new DayWheels(content, "开始", startMillis);
        DayWheels end = new DayWheels(content, "结束", endMillis);
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // The user may set the end earlier than the start, so the two are ordered.
                    // Picking 5 May as start and 1 May as end reports 1 May then 5 May.
                    long first = start.getMillis();
                    long last = end.getMillis();
                    startMillis = Math.min(first, last);
                    endMillis = Math.max(first, last);
                    if (callback != null) {
                        callback.onDateSet(this, startMillis, endMillis);
                    }
                })
                .create();
    }

    /**
     * One row of year, month and day wheels.
     */
    private class DayWheels {
        private final NumberPicker year;
        private final NumberPicker month;
        private final NumberPicker day;
        /**
         * Bounds in the default time zone, used for the year wheel's range and for the clamp in
         * getMillis.
         */
        private final Calendar min = Calendar.getInstance();
        private final Calendar max = Calendar.getInstance();

        DayWheels(LinearLayout parent, String label, long millis) {
            Context context = parent.getContext();
            min.setTimeInMillis(minMillis);
            // 100L * 365 * 86400000L is 3,153,600,000,000 ms, roughly a century with leap days
            // ignored. Without it, a Long.MAX_VALUE bound would put the top of the year wheel in
            // the hundreds of millions.
            max.setTimeInMillis(maxMillis == Long.MAX_VALUE ? System.currentTimeMillis() + 100L * 365 * 86400000L : maxMillis);
            Calendar shown = Calendar.getInstance();
            // With millis 0, shown stays at the current moment and is not clamped. Any other value
            // is pulled into [minMillis, max], so a start before the minimum opens on the
            // minimum's date.
            if (millis != 0) {
                shown.setTimeInMillis(Math.max(minMillis, Math.min(millis, max.getTimeInMillis())));
            }
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER);
            TextView labelView = new TextView(context);
            labelView.setText(label);
            row.addView(labelView);
            year = wheel(row, min.get(Calendar.YEAR), max.get(Calendar.YEAR), shown.get(Calendar.YEAR));
            // Calendar months run 0 to 11 and the wheel runs 1 to 12. The wheel always offers all
            // twelve months, so a picked date can fall outside the bounds until getMillis clamps
            // it.
            month = wheel(row, 1, 12, shown.get(Calendar.MONTH) + 1);
            // The first day range comes from the shown month, for example 30 for April.
            day = wheel(row, 1, shown.getActualMaximum(Calendar.DAY_OF_MONTH), shown.get(Calendar.DAY_OF_MONTH));
            // Only year and month changes affect month length, so the day wheel needs no listener
            // of its own.
            NumberPicker.OnValueChangeListener fitDays = (picker, oldValue, newValue) -> fitDays();
            year.setOnValueChangedListener(fitDays);
            month.setOnValueChangedListener(fitDays);
            parent.addView(row);
        }

        private NumberPicker wheel(LinearLayout row, int from, int to, int value) {
            NumberPicker picker = new NumberPicker(row.getContext());
            picker.setMinValue(from);
            picker.setMaxValue(to);
            picker.setValue(value);
            row.addView(picker);
            return picker;
        }

        // The day wheel only offers the days the month has.
        private void fitDays() {
            Calendar month1st = Calendar.getInstance();
            // clear drops the current time of day, so only the year, the month and day 1 are set.
            month1st.clear();
            month1st.set(year.getValue(), month.getValue() - 1, 1);
            // NumberPicker lowers a value that is above the new maximum. A 31 picked before
            // switching to February 2023 becomes 28.
            day.setMaxValue(month1st.getActualMaximum(Calendar.DAY_OF_MONTH));
        }

        long getMillis() {
            Calendar picked = Calendar.getInstance();
            // clear makes the result local midnight of the picked day.
            picked.clear();
            picked.set(year.getValue(), month.getValue() - 1, day.getValue());
            long millis = picked.getTimeInMillis();
            // Uses the same bounds as the row. A day before minMillis returns minMillis itself,
            // not that day's midnight. With no maximum set, the century-ahead date is the cap.
            return Math.max(minMillis, Math.min(millis, max.getTimeInMillis()));
        }
    }
}
