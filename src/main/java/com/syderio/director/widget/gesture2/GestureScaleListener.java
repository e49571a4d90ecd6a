/*
 * Passes ScaleGestureDetector callbacks on to a ScaleGestureHandler that can be set or swapped at
 * any time through the public delegate field.
 */
package com.syderio.director.widget.gesture2;

import android.view.ScaleGestureDetector;

import com.syderio.director.widget.gesture.base.GestureHost;
import com.syderio.director.widget.gesture.scale.ScaleGestureHandler;

/**
 * 将缩放手势回调转发给 delegate
 */
public class GestureScaleListener  implements ScaleGestureDetector.OnScaleGestureListener{


    private GestureHost host;
    public ScaleGestureHandler delegate;

    public GestureScaleListener(GestureHost host) {
        this.host = host;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // With no delegate, false is returned, so the detector keeps accumulating the scale factor
        // instead of treating it as consumed.
        return (delegate != null) ?
                delegate.onScale(detector) : false;
    }




    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        if (null != delegate) {
            delegate.onScaleBegin(detector);
        }

        // Always true, so the detector tracks the gesture even before a delegate is set.
        return true;
    }


    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        if (null != delegate) {
            delegate.onScaleEnd(detector);
        }
    }
}
