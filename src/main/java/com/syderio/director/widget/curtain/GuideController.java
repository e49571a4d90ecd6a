package com.syderio.director.widget.curtain;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A guide on screen: a dark curtain over the window with a clear circle around the view being
 * explained, and the guide's own layout on top.
 */
public class GuideController {
    private final CurtainView curtain;

    GuideController(Context context, float holeX, float holeY, float holeRadius) {
        curtain = new CurtainView(context, holeX, holeY, holeRadius);
    }

    View getCurtain() {
        return curtain;
    }

    /**
     * A view of the guide's layout.
     */
    public View getView(int id) {
        return curtain.findViewById(id);
    }

    public void dismiss() {
        if (curtain.getParent() instanceof ViewGroup) {
            ((ViewGroup) curtain.getParent()).removeView(curtain);
        }
    }

    private static class CurtainView extends FrameLayout {
        private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float holeX;
        private final float holeY;
        private final float holeRadius;

        CurtainView(Context context, float holeX, float holeY, float holeRadius) {
            super(context);
            this.holeX = holeX;
            this.holeY = holeY;
            this.holeRadius = holeRadius;
            // Clearing the hole needs a layer of its own.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            setWillNotDraw(false);
            holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xAA000000);
            canvas.drawCircle(holeX, holeY, holeRadius, holePaint);
        }

        // The curtain takes every touch; only the guide's own views react.
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }
}
