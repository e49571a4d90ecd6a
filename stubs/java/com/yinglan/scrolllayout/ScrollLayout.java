// Stand-in for ScrollLayout (com.yinglan.scrolllayout): a panel that slides between open (its top
// minOffset from the layout's top), closed (maxOffset of it showing) and exit (exitOffset showing).
package com.yinglan.scrolllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ScrollLayout extends FrameLayout {
    public enum Status {
        EXIT, OPENED, CLOSED
    }

    private Status currentStatus = Status.CLOSED;
    private int minOffset;
    private int maxOffset;
    private int exitOffset;
    private boolean supportExit;
    private boolean allowHorizontalScroll;

    public ScrollLayout(Context context) {
        super(context);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
    }

    public void setIsSupportExit(boolean supportExit) {
        this.supportExit = supportExit;
    }

    public void setAllowHorizontalScroll(boolean allowHorizontalScroll) {
        this.allowHorizontalScroll = allowHorizontalScroll;
    }

    public void scrollToOpen() {
        moveTo(Status.OPENED, true);
    }

    public void scrollToClose() {
        moveTo(Status.CLOSED, true);
    }

    public void setToClosed() {
        moveTo(Status.CLOSED, false);
    }

    private void moveTo(Status status, boolean animate) {
        currentStatus = status;
        post(() -> {
            int shown = status == Status.OPENED ? getHeight() - minOffset
                    : status == Status.EXIT && supportExit ? exitOffset : maxOffset;
            float y = Math.max(0, getHeight() - shown);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (animate) {
                    child.animate().translationY(y).setDuration(250L).start();
                } else {
                    child.setTranslationY(y);
                }
            }
        });
    }
}
