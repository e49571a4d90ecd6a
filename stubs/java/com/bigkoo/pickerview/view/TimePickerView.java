// Stand-in for Android-PickerView's (com.bigkoo.pickerview) TimePickerView: wheels for the fields
// that setType turns on, kept inside the range; the time confirmed goes to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    // Calendar fields in the order of setType's flags: year, month, day, hour, minute, second.
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final boolean cyclic;
    private final Calendar start;
    private final Calendar end;
    private final Calendar date = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];

    public TimePickerView(TimePickerBuilder builder) {
        super(builder.context);
        this.listener = builder.listener;
        this.type = builder.type;
        this.cyclic = builder.cyclic;
        this.start = builder.startDate;
        this.end = builder.endDate;
        this.isDialog = builder.isDialog;
    }

    /** The time the wheels start at; null means now. */
    public void setDate(Calendar date) {
        this.date.setTimeInMillis(date == null ? System.currentTimeMillis() : date.getTimeInMillis());
    }

    @Override
    protected View makeContentView() {
        clampToRange();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = barButton("取消");
        cancel.setOnClickListener(v -> dismiss());
        TextView submit = barButton("确定");
        submit.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onTimeSelect(date.getTime(), v);
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (type != null && i < type.length && !type[i]) {
                wheels[i] = null;
                continue;
            }
            final int index = i;
            // Each wheel here is an Android NumberPicker with its unit in a separate TextView,
            // unlike the library, which draws its own WheelView and shows the unit as the wheel's
            // label.
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged(index, newVal));
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            row.addView(label);
        }
        root.addView(row);
        updateWheels();
        return root;
    }

    private TextView barButton(String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.parseColor("#FF057DFF"));
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, 24, 0, 24);
        return button;
    }

    private void onWheelChanged(int index, int value) {
        int field = FIELDS[index];
        // The day stays within the month the year or month change leads to.
        int day = date.get(Calendar.DAY_OF_MONTH);
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            date.set(Calendar.DAY_OF_MONTH, 1);
            date.set(field, field == Calendar.MONTH ? value - 1 : value);
            date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            date.set(field, value);
        }
        clampToRange();
        updateWheels();
    }

    private void clampToRange() {
        if (start != null && date.before(start)) {
            date.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && date.after(end)) {
            date.setTimeInMillis(end.getTimeInMillis());
        }
    }

    /** Sets each wheel's bounds from the range and the fields above it, then its value. */
    private void updateWheels() {
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            int field = FIELDS[i];
            int offset = field == Calendar.MONTH ? 1 : 0;
            int min = date.getActualMinimum(field) + offset;
            int max = date.getActualMaximum(field) + offset;
            if (field == Calendar.YEAR) {
                min = start != null ? start.get(Calendar.YEAR) : 1900;
                max = end != null ? end.get(Calendar.YEAR) : 2100;
            } else {
                if (start != null && sameAbove(i, start)) {
                    min = start.get(field) + offset;
                }
                if (end != null && sameAbove(i, end)) {
                    max = end.get(field) + offset;
                }
            }
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
            wheel.setValue(date.get(field) + offset);
            wheel.setWrapSelectorWheel(cyclic);
        }
    }

    /** Whether every field above index i matches the bound, so the bound limits field i. */
    private boolean sameAbove(int i, Calendar bound) {
        for (int j = 0; j < i; j++) {
            if (date.get(FIELDS[j]) != bound.get(FIELDS[j])) {
                return false;
            }
        }
        return true;
    }
}
