package com.syderio.director.widget.googlephotos.listener;

/**
 * Told of a pinch on a grid: above 1 the fingers moved apart, below 1 together.
 */
public interface ScaleListener {
    void onScaleChanged(float scaleFactor);
}
