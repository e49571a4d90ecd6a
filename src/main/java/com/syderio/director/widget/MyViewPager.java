/*
 * A ViewPager that can stop intercepting touches from its pages: setSlide(false) disables this and
 * setSlide(true) restores the inherited test.
 */
package com.syderio.director.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {

    private boolean slideEnabled = true;//true：表示可以滑动   false：不能滑动

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, this returns false (the value of slideEnabled), so touches stay with the
        // child pages.
        if (slideEnabled)
            return super.onInterceptTouchEvent(ev);
        else
            return slideEnabled;
    }

    public void setSlide(boolean slide) {
        this.slideEnabled = slide;
    }
}
