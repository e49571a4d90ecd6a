package com.syderio.director.widget.gesture.base;

/**
 * Something whose touches are read as gestures, such as a zoomable photo grid.
 */
public interface GestureHost {
}
