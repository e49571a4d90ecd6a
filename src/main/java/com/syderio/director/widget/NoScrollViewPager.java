/*
 * A ViewPager whose swipe paging is off by default. While noScroll is true both touch hooks return
 * false, so the pager neither takes touches from its pages nor drags on its own, and
 * setNoScroll(false) restores the inherited behavior.
 */
package com.syderio.director.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    private boolean noScroll = true;

    public NoScrollViewPager(Context context , AttributeSet attrs) {
        super(context , attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll)
        {
            return false;
        }
        else
        {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll)
        {
            return false;
        }
        else
        {
            return super.onTouchEvent(ev);
        }
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
}
