/*
 * Concrete month-view photo cell holder; view lookup, square sizing, binding and the selection
 * animation all come from BasePhotoItemHolder.
 */
package com.syderio.director.widget.googlephotos.g_widget;

import android.view.View;

import com.syderio.director.widget.googlephotos.g_widget.base.BasePhotoItemHolder;

public class MonthViewItemHolder extends BasePhotoItemHolder {

    public MonthViewItemHolder(View itemView) {
        super(itemView);
    }

}
