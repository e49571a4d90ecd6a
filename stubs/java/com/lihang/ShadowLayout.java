// Stand-in for ShadowLayout (com.lihang): a FrameLayout drawn as a rounded card with a soft shadow
// around its layout background.
package com.lihang;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private final GradientDrawable background = new GradientDrawable();

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        background.setCornerRadius(8 * density);
        background.setColor(Color.WHITE);
        setBackground(background);
        setElevation(4 * density);
    }

    /** Colour of the card behind the children. */
    public void setLayoutBackground(int color) {
        background.setColor(color);
        invalidate();
    }
}
