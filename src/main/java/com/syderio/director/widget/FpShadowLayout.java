/*
 * Draws a white rounded rectangle, inset by the shadow radius on every side, with a shadow layer
 * under it pushed down by a third of that radius; the children then draw on top. The padding added
 * in the constructor keeps the children inside the card.
 */
package com.syderio.director.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * White card with rounded corners and a soft coloured shadow around its content.
 */
public class FpShadowLayout extends FrameLayout {
    private final Paint cardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF card = new RectF();
    private final float shadowRadius;
    private final float cornerRadius;

    public FpShadowLayout(Context context) {
        this(context, null);
    }

    public FpShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        shadowRadius = 6 * density;
        cornerRadius = 8 * density;
        // Shadow layers are drawn only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // ViewGroups skip onDraw by default; this turns it on so the card is drawn.
        setWillNotDraw(false);
        // Adds padding equal to the shadow radius, on top of any padding from the layout, to leave
        // room for the shadow.
        int inset = (int) shadowRadius;
        setPadding(getPaddingLeft() + inset, getPaddingTop() + inset,
                getPaddingRight() + inset, getPaddingBottom() + inset);
        cardPaint.setColor(Color.WHITE);
        setShadowColor(0x22000000);
    }

    public void setShadowColor(int shadowColor) {
        // A 6dp blur shifted 2dp down, so the shadow shows most below the card.
        cardPaint.setShadowLayer(shadowRadius, 0, shadowRadius / 3, shadowColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        card.set(shadowRadius, shadowRadius, getWidth() - shadowRadius, getHeight() - shadowRadius);
        canvas.drawRoundRect(card, cornerRadius, cornerRadius, cardPaint);
    }
}
