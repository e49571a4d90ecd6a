package com.syderio.director.widget.gesture.scale;

import android.view.ScaleGestureDetector;

/**
 * Handles the pinch gestures that a GestureScaleListener passes on.
 */
public interface ScaleGestureHandler extends ScaleGestureDetector.OnScaleGestureListener {
}
