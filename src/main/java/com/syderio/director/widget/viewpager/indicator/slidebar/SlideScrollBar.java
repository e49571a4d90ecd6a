package com.syderio.director.widget.viewpager.indicator.slidebar;

import android.content.Context;

import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;

/**
 * A bar as wide as the tab it sits under, painted with a drawable or colour resource.
 */
public class SlideScrollBar extends SlideBar {

    public SlideScrollBar(Context context, ScrollIndicatorView indicatorView, int drawableRes, int height, ScrollBarGravity gravity) {
        super(context, drawableRes, 0, height, gravity);
    }

    @Override
    public int getWidth(int tabWidth) {
        return tabWidth;
    }
}
