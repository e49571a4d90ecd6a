package com.syderio.datescrollerlibrary.listener;

import com.syderio.datescrollerlibrary.DateScrollerDialog;

public interface DateScrollerListener {
    /**
     * @param min start of the first day picked, in milliseconds
     * @param max start of the last day picked, in milliseconds
     */
    void onDateSet(DateScrollerDialog dialog, long min, long max);
}
