// Stand-in for PhotoView (com.github.chrisbanes.photoview): an ImageView that zooms with a pinch up
// to its maximum scale and reports taps on the picture.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private final Matrix zoom = new Matrix();
    private float scale = 1f;
    private float maximumScale = 3f;
    private OnPhotoTapListener onPhotoTapListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float target = Math.max(1f, Math.min(scale * detector.getScaleFactor(), maximumScale));
                float factor = target / scale;
                scale = target;
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyZoom();
                return true;
            }
        });
        // Only single taps and drags are handled; the library also zooms on a double tap and
        // flings.
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                reportTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1f) {
                    zoom.postTranslate(-dx, -dy);
                    applyZoom();
                }
                return true;
            }
        });
    }

    /**
     * Stored unchecked; the library throws IllegalArgumentException when the maximum is not above
     * the medium scale.
     */
    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.onPhotoTapListener = listener;
    }

    private void applyZoom() {
        if (scale <= 1f) {
            zoom.reset();
            scale = 1f;
        }
        setAnimationMatrix(zoom);
    }

    private void reportTap(float x, float y) {
        Drawable drawable = getDrawable();
        if (onPhotoTapListener == null || drawable == null) {
            return;
        }
        RectF shown = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(shown);
        zoom.mapRect(shown);
        if (shown.contains(x, y) && shown.width() > 0 && shown.height() > 0) {
            onPhotoTapListener.onPhotoTap(this, (x - shown.left) / shown.width(), (y - shown.top) / shown.height());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        super.onTouchEvent(event);
        return true;
    }
}
