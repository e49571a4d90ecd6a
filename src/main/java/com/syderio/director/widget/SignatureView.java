/*
 * Collects finger strokes into one Path and draws it as a black line with round caps and joins.
 * Each touch-down starts a new sub-path and each move extends it, so earlier strokes stay until
 * clear() resets the path. getBitmap() renders the same path onto a white bitmap of the view's
 * size.
 */
package com.syderio.director.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Pad to sign on with a finger; the strokes can be wiped and taken as a picture.
 */
public class SignatureView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the gesture while a stroke is being drawn.
                getParent().requestDisallowInterceptTouchEvent(true);
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // These are the points batched since the last event; adding them keeps fast
                // strokes from turning into coarse straight segments.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                path.lineTo(event.getX(), event.getY());
                break;
            default:
                break;
        }
        invalidate();
        // Consuming the down event is what keeps the following move events coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    public void clear() {
        path.reset();
        invalidate();
    }

    /**
     * The signature in black on white, the size of the pad; null when nothing has been drawn.
     */
    public Bitmap getBitmap() {
        if (path.isEmpty()) {
            return null;
        }
        // Bitmap.createBitmap throws for a zero size, so a view that has not been laid out still
        // gets a 1x1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        return bitmap;
    }
}
