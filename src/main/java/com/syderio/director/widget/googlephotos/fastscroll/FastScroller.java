/*
 * Draws a scroll handle and, while it is dragged, a bubble with a section key, all over one
 * RecyclerView. The shared fraction links the two directions. A scroll listener sets it from the
 * list's offset while no drag is on. A drag sets it from the finger's y, turns it into an adapter
 * position and scrolls the list there. onDraw places the handle from the same fraction.
 * setRecyclerView must be called first; until then touches are refused.
 */
package com.syderio.director.widget.googlephotos.fastscroll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.widget.googlephotos.listener.SectionKeyProvider;

/**
 * Handle along the right edge of a long list: it follows the list's scrolling, and dragging it
 * jumps through the list, showing the section key (the day) of the row reached beside it.
 */
public class FastScroller extends View {
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float handleWidth;
    private final float handleHeight;
    private RecyclerView recyclerView;
    // Where the handle is, from 0 at the top to 1 at the bottom.
    private float fraction;
    private boolean dragging;
    private String bubbleText;

    public FastScroller(Context context) {
        this(context, null);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Handle size in pixels: 6 dp by 40 dp.
        handleWidth = 6 * density;
        handleHeight = 40 * density;
        handlePaint.setColor(0x99666666);
        bubblePaint.setColor(0xDD333333);
        textPaint.setColor(0xFFFFFFFF);
        // Uses scaledDensity, so the bubble text follows the user's font scale.
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Ignored while dragging, so the scrolls the drag causes do not move the handle
                // away from the finger.
                if (!dragging) {
                    int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                    // Offset over scrollable range; for example, offset 750 with range 3000 gives
                    // 0.25. When all content fits, the range is 0 or less and the handle stays at
                    // the top.
                    fraction = range <= 0 ? 0 : rv.computeVerticalScrollOffset() / (float) range;
                    invalidate();
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch near the right edge takes the handle.
                if (event.getX() < getWidth() - handleWidth * 4) {
                    return false;
                }
                dragging = true;
                // Stops parents from taking the gesture once the handle is held.
                getParent().requestDisallowInterceptTouchEvent(true);
                scrollTo(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    scrollTo(event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending the drag clears the bubble, so onDraw shows only the handle.
                dragging = false;
                bubbleText = null;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void scrollTo(float y) {
        // Centres the handle on the finger and clamps to 0..1; for example, view height 1000 px,
        // handle 120 px and y 500 give (500 - 60) / 880 = 0.5.
        fraction = Math.max(0, Math.min(1, (y - handleHeight / 2) / (getHeight() - handleHeight)));
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count > 0) {
            // Fraction 1 would give count, so the result is capped at the last row; for example,
            // 0.5 of 200 rows is row 100.
            int position = Math.min(count - 1, (int) (fraction * count));
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            } else {
                recyclerView.scrollToPosition(position);
            }
            // Only adapters that implement SectionKeyProvider get a bubble.
            bubbleText = adapter instanceof SectionKeyProvider ? ((SectionKeyProvider) adapter).getSectionKey(position) : null;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Same mapping as scrollTo in reverse: the top of the handle moves over height minus
        // handle height.
        float top = fraction * (getHeight() - handleHeight);
        rect.set(getWidth() - handleWidth * 2, top, getWidth() - handleWidth, top + handleHeight);
        canvas.drawRoundRect(rect, handleWidth, handleWidth, handlePaint);
        if (dragging && bubbleText != null && !bubbleText.isEmpty()) {
            float padding = handleWidth * 2;
            float textWidth = textPaint.measureText(bubbleText);
            // The bubble ends left of the touch zone, so the finger does not cover it.
            float right = getWidth() - handleWidth * 4;
            rect.set(right - textWidth - padding * 2, top, right, top + handleHeight);
            canvas.drawRoundRect(rect, padding, padding, bubblePaint);
            canvas.drawText(bubbleText, rect.left + padding,
                    rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }
}
