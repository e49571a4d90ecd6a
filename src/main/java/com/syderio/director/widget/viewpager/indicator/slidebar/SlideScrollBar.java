package com.syderio.director.widget.viewpager.indicator.slidebar;

import android.content.Context;
import android.view.View;

import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;

/**
 * A bar as wide as the tab it sits under, painted with a drawable or colour resource.
 */
public class SlideScrollBar implements ScrollBar {
    private final View slideView;
    private final int height;
    private final ScrollBarGravity gravity;

    public SlideScrollBar(Context context, ScrollIndicatorView indicatorView, int drawableRes, int height, ScrollBarGravity gravity) {
        this.slideView = new View(context);
        this.slideView.setBackgroundResource(drawableRes);
        this.height = height;
        this.gravity = gravity;
    }

    @Override
    public View getSlideView() {
        return slideView;
    }

    @Override
    public int getWidth(int tabWidth) {
        return tabWidth;
    }

    @Override
    public int getHeight(int tabHeight) {
        return height;
    }

    @Override
    public ScrollBarGravity getGravity() {
        return gravity;
    }
}
