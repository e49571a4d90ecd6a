/*
 * Concrete video cell holder; view lookup, sizing, duration text, cover loading and selection
 * animation come from BaseVideoItemHolder.
 */
package com.syderio.director.widget.googlephotos.g_widget;

import android.view.View;

import com.syderio.director.widget.googlephotos.g_widget.base.BaseVideoItemHolder;

public class VideoViewItemHolder extends BaseVideoItemHolder {

    public VideoViewItemHolder(View itemView) {
        super(itemView);
    }
}
