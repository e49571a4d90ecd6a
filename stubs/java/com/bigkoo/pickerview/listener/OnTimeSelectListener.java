// Stand-in for Android-PickerView's (com.bigkoo.pickerview) OnTimeSelectListener.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** The chosen time; v is the view that confirmed it. */
    void onTimeSelect(Date date, View v);
}
