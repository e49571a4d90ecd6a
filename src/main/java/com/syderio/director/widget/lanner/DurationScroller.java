/*
 * A Scroller that runs every scroll animation for its own duration field, 600 ms unless
 * setDuration changes it, so a duration passed by the caller is ignored.
 */
package com.syderio.director.widget.lanner;

import android.content.Context;
import android.widget.Scroller;

public class DurationScroller extends Scroller {
    private int duration = 600;                  //滑动速度

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 构造方法
     */
    public DurationScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is discarded in favour of the field.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
