/*
 * Lays its children out in a row: the first fills the width and the rest sit beyond the right
 * edge, so scrolling the view left by up to their total width slides them in. The view's own
 * scrollX records how far open it is. dragTo sets scrollX directly, while open and close animate
 * it with a Scroller whose frames computeScroll applies. OnSwipeItemTouchListener, added to a
 * RecyclerView, finds the row under a touch and drags it horizontally. On release it snaps the row
 * open or shut and remembers one open row, which it closes on the next touch elsewhere.
 */
package com.syderio.director.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List row whose first child is the content and whose other children are a menu laid out to
 * its right. Swiping the row left (see OnSwipeItemTouchListener) slides the menu into view.
 */
public class SwipeItemLayout extends ViewGroup {
    /**
     * Animates scrollX for open and close; computeScroll reads its position each frame.
     */
    private final Scroller scroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            // The content always fills the row; menu items keep their own width.
            int childWidthSpec = i == 0
                    ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, lp.width);
            child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
            // The row takes the height of its tallest visible child.
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Menu items as tall as the content.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Menu items keep their measured width but are measured again at exactly the row
            // height so they fill it.
            if (child.getVisibility() != GONE && child.getMeasuredHeight() != height) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // E.g. a row 1080 wide with menu items 200 and 160 wide: the content spans 0 to 1080
            // and the items 1080 to 1280 and 1280 to 1440, all out of sight until the row is
            // scrolled.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    /**
     * Sum of the visible menu widths, which is the furthest the row can scroll; 360 in the example
     * above.
     */
    int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                width += getChildAt(i).getMeasuredWidth();
            }
        }
        return width;
    }

    boolean isOpen() {
        // Also true part way through a drag or an animation.
        return getScrollX() > 0;
    }

    void dragTo(int x) {
        scroller.abortAnimation();
        // Clamped to the range from 0 to the menu width: with a 360 menu, 500 gives 360 and -20
        // gives 0.
        scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
    }

    void open() {
        smoothScrollTo(getMenuWidth());
    }

    public void close() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        scroller.abortAnimation();
        // Animates from the current offset to x over 250 ms, so a half-open row finishes from
        // where it stands.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            // Keeps requesting frames until the scroller reports that it has finished.
            postInvalidateOnAnimation();
        }
    }

    /**
     * Lets the rows of a RecyclerView be swiped open one at a time; touching anywhere else
     * closes the open row.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        /**
         * Row last released open; it is closed by the next touch on another row or outside any
         * row.
         */
        private SwipeItemLayout openItem;
        private SwipeItemLayout touchedItem;
        private float downX;
        private float downY;
        /**
         * Scroll of the touched row at touch-down, so a drag continues from wherever an already
         * open row sits.
         */
        private int startScroll;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    touchedItem = findSwipeItem(rv.findChildViewUnder(downX, downY));
                    if (openItem != null && openItem != touchedItem && openItem.isOpen()) {
                        // A touch outside the open row only closes it.
                        openItem.close();
                        openItem = null;
                        touchedItem = null;
                        // Intercepting takes the whole gesture, so the tap that closes a row
                        // reaches no row; dragging stays false and onTouchEvent ignores the rest
                        // of it.
                        return true;
                    }
                    if (touchedItem != null) {
                        startScroll = touchedItem.getScrollX();
                    }
                    // Not intercepting lets the row's own views receive the down event and handle
                    // taps.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    // A drag starts only once the move passes the touch slop and is more
                    // horizontal than vertical: with a slop of 16, dx -30 and dy 10 drags, but dx
                    // -30 and dy 40 does not.
                    if (touchedItem != null && Math.abs(dx) > touchSlop
                            && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                        dragging = true;
                        // Stops ancestors of the list from taking over the horizontal drag.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (!dragging || touchedItem == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Moving left raises the scroll: starting at 0 with the finger down at x 800
                    // and now at 650 gives 150.
                    touchedItem.dragTo((int) (startScroll + downX - e.getX()));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Past half the menu it opens, else it falls back shut.
                    if (touchedItem.getScrollX() > touchedItem.getMenuWidth() / 2) {
                        touchedItem.open();
                        openItem = touchedItem;
                    } else {
                        touchedItem.close();
                        openItem = null;
                    }
                    dragging = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /**
         * Depth-first search for the first SwipeItemLayout in view or its descendants; returns
         * null for a null view or when none is found.
         */
        private static SwipeItemLayout findSwipeItem(View view) {
            if (view instanceof SwipeItemLayout) {
                return (SwipeItemLayout) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    SwipeItemLayout found = findSwipeItem(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
