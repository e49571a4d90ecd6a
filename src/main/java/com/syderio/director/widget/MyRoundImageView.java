/*
 * Keeps any corner radius the layout sets and fills in 5dp only when the radius read from the
 * attributes is zero.
 */
package com.syderio.director.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Image with rounded corners, 5dp unless the layout sets riv_corner_radius.
 */
public class MyRoundImageView extends RoundedImageView {

    public MyRoundImageView(Context context) {
        this(context, null);
    }

    public MyRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getCornerRadius() == 0) {
            // 5dp in pixels, for example 15 px at density 3.
            setCornerRadius(5 * context.getResources().getDisplayMetrics().density);
        }
    }
}
