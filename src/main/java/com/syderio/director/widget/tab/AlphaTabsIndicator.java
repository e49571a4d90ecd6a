/*
 * Turns the children of a horizontal layout into tabs: after inflation each child gets a click
 * handler that stores its index as the current item, marks only that child selected, and then
 * calls the listener with the index.
 */
package com.syderio.director.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Bottom tab bar. Its children, AlphaTabViews, are the tabs: tapping one selects it, shown by
 * the selected state of the tab and its content, and reports its index.
 */
public class AlphaTabsIndicator extends LinearLayout {

    public interface OnTabChangedListner {
        void onTabSelected(int tabNum);
    }

    private OnTabChangedListner onTabChangedListner;
    /**
     * Starts at 0, so the first child is selected once inflation ends.
     */
    private int currentItem;

    public AlphaTabsIndicator(Context context) {
        this(context, null);
    }

    public AlphaTabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only children present when inflation ends are wired up here.
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(v -> selectTab(index));
        }
        updateSelection();
    }

    public void setOnTabChangedListner(OnTabChangedListner onTabChangedListner) {
        this.onTabChangedListner = onTabChangedListner;
    }

    public AlphaTabView getTabView(int index) {
        return (AlphaTabView) getChildAt(index);
    }

    private void selectTab(int index) {
        currentItem = index;
        updateSelection();
        // The listener is called even when the tapped tab was already current.
        if (onTabChangedListner != null) {
            onTabChangedListner.onTabSelected(index);
        }
    }

    private void updateSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == currentItem);
        }
    }
}
