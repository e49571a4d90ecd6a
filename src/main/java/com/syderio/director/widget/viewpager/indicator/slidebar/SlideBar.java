/*
 * Implements ScrollBar with a plain View whose background is the given resource, and reports a
 * width, height and gravity fixed at construction.
 */
package com.syderio.director.widget.viewpager.indicator.slidebar;

import android.content.Context;
import android.view.View;

/**
 * A bar of fixed size painted with a drawable or colour resource.
 */
public class SlideBar implements ScrollBar {
    private final View slideView;
    private final int width;
    private final int height;
    private final ScrollBarGravity gravity;

    public SlideBar(Context context, int drawableRes, int width, int height, ScrollBarGravity gravity) {
        this.slideView = new View(context);
        this.slideView.setBackgroundResource(drawableRes);
        this.width = width;
        this.height = height;
        this.gravity = gravity;
    }

    @Override
    public View getSlideView() {
        return slideView;
    }

    /**
     * Ignores the tab's width so the bar keeps its size under tabs of any width; a subclass can
     * override this to follow the tab.
     */
    @Override
    public int getWidth(int tabWidth) {
        return width;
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
