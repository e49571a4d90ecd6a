package com.syderio.director.widget.viewpager.indicator.slidebar;

import android.view.View;

/**
 * The mark a ScrollIndicatorView draws at its selected tab and slides along while the pages
 * scroll.
 */
public interface ScrollBar {

    /**
     * BOTTOM puts the bar along the bottom edge of the tab, CENTENT centres it behind the tab.
     */
    enum ScrollBarGravity {
        BOTTOM, CENTENT
    }

    View getSlideView();

    int getWidth(int tabWidth);

    int getHeight(int tabHeight);

    ScrollBarGravity getGravity();
}
