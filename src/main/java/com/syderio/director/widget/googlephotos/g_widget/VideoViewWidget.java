/*
 * Video grid that gives VideoGridWidget a single VideoViewAdapter, a four-column grid and a pinch
 * detector that reports scale factors to the switch-view listener when one is set.
 */
package com.syderio.director.widget.googlephotos.g_widget;

import android.content.Context;
import android.view.ScaleGestureDetector;

import androidx.recyclerview.widget.GridLayoutManager;

import com.syderio.director.widget.googlephotos.adapter.VideoViewAdapter;
import com.syderio.director.widget.googlephotos.adapter.base.BaseVideoAdapter;
import com.syderio.director.widget.googlephotos.g_widget.base.VideoGridWidget;

public class VideoViewWidget extends VideoGridWidget {
    /**
     * Assigned by createAdapter during the BaseWidget constructor; having no initializer, it keeps
     * that value after this class's fields initialize.
     */
    public VideoViewAdapter videoAdapter;

    public VideoViewWidget(Context context) {
        super(context);
    }

    @Override
    protected ScaleGestureDetector createScaleDetector() {
        return new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {         //scaleFactor 放大的倍数:<1为缩小 >1为放大
                // A pinch before setSwitchViewListener is still consumed but reported to no one.
                if (switchViewListener != null) {
                    switchViewListener.onScaleChanged(detector.getScaleFactor());
                }
                return true;
            }
        });
    }

    public void setSelectMode(boolean selectMode) {
        // The local copy makes the null check and the call see the same reference.
        VideoViewAdapter videoAdapter = this.videoAdapter;
        if (videoAdapter != null) {
            videoAdapter.setSelectMode(selectMode);
        }
    }

    @Override
    public BaseVideoAdapter createAdapter() {
        if (videoAdapter == null) {
            videoAdapter = new VideoViewAdapter();
        }
        return videoAdapter;
    }

    @Override
    protected GridLayoutManager createLayoutManager() {
        return new GridLayoutManager(context, 4);
    }
}
