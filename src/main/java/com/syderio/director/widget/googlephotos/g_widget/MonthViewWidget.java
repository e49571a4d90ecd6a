/*
 * Month-view photo grid that supplies PhotoGridWidget with a single MonthViewAdapter, a
 * four-column grid and a pinch detector that passes each scale factor to the switch-view listener.
 */
package com.syderio.director.widget.googlephotos.g_widget;

import android.content.Context;
import android.view.ScaleGestureDetector;

import androidx.recyclerview.widget.GridLayoutManager;

import com.syderio.director.widget.googlephotos.adapter.MonthViewAdapter;
import com.syderio.director.widget.googlephotos.adapter.base.BaseViewAdapter;
import com.syderio.director.widget.googlephotos.g_widget.base.PhotoGridWidget;

public class MonthViewWidget extends PhotoGridWidget {

    /**
     * Set by createAdapter while the BaseWidget constructor runs; because the field has no
     * initializer, that value survives this class's own field initialization.
     */
    public MonthViewAdapter monthAdapter;

    public MonthViewWidget(Context context) {
        super(context);
    }


    @Override
    protected ScaleGestureDetector createScaleDetector() {
        return new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {         //scaleFactor 放大的倍数:<1为缩小 >1为放大
                // switchViewListener is read at scale time, so setSwitchViewListener must have
                // been called before the first pinch.
                switchViewListener.onScaleChanged(detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setSelectMode(boolean selectMode) {
        MonthViewAdapter monthAdapter = this.monthAdapter;
        if (monthAdapter != null) {
            monthAdapter.setSelectMode(selectMode);
        }
    }

    @Override
    public BaseViewAdapter createAdapter() {
        // An adapter that already exists is reused, so repeated calls hand back the same instance.
        if (monthAdapter == null) {
            monthAdapter = new MonthViewAdapter();
        }
        return monthAdapter;
    }

    @Override
    protected GridLayoutManager createLayoutManager() {
        return new GridLayoutManager(context, 4);
    }
}
