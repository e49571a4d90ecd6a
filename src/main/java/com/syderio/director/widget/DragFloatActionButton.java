/*
 * Once the finger has travelled past the system touch slop, the button follows it, kept inside its
 * parent's bounds; a shorter touch ends in performClick. The finger's raw down point and the
 * view's down position are both kept, so each move places the view from the same start rather than
 * from the last step. On release after a drag, the button animates to the left or right edge,
 * whichever side its centre is on. It calls the listener at once, before that slide finishes.
 */
package com.syderio.director.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Round action button that can be dragged around its parent. When let go it slides to the
 * nearer side edge and tells the DragListener which one; a touch without a drag is a click.
 */
public class DragFloatActionButton extends AppCompatImageView {

    public interface DragListener {
        void onStickToLeft();

        void onStickToRight();
    }

    /**
     * Distance in pixels the finger must move before a touch counts as a drag, scaled for this
     * screen by ViewConfiguration.
     */
    private final int touchSlop;
    private DragListener listener;
    private float downRawX;
    private float downRawY;
    private float downX;
    private float downY;
    /**
     * Set once the finger passes the slop; on release it decides between snapping and clicking.
     */
    private boolean dragging;

    public DragFloatActionButton(Context context) {
        this(context, null);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(DragListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                dragging = false;
                // The pressed look lasts until a drag starts or the touch ends.
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Offsets are taken in raw screen coordinates from the down point, so they stay
                // correct while the view itself moves under the finger.
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    setPressed(false);
                }
                if (dragging && parent != null) {
                    // Clamped to 0 through parent width minus button width: with parent 1080,
                    // button 150, downX 900 and dx 200, min(1100, 930) gives 930.
                    setX(Math.max(0, Math.min(downX + dx, parent.getWidth() - getWidth())));
                    setY(Math.max(0, Math.min(downY + dy, parent.getHeight() - getHeight())));
                }
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (!dragging) {
                    performClick();
                } else if (parent != null) {
                    // Compares the button's centre with the parent's centre: x 300 and width 150
                    // in a 1080 parent give 375 < 540, so it sticks left.
                    boolean left = getX() + getWidth() / 2f < parent.getWidth() / 2f;
                    animate().x(left ? 0 : parent.getWidth() - getWidth()).setDuration(200).start();
                    if (listener != null) {
                        if (left) {
                            listener.onStickToLeft();
                        } else {
                            listener.onStickToRight();
                        }
                    }
                }
                dragging = false;
                return true;
            // A cancelled gesture neither clicks nor snaps; the button stays where the drag left
            // it.
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
