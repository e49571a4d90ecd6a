// Stand-in for CircleProgress's (com.littlejie.circleprogress) WaveProgress: a circle filled from
// the bottom to the share value/maxValue, with the percentage in the middle.
package com.littlejie.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private float maxValue = 100f;
    private float value;

    public WaveProgress(Context context) {
        super(context);
    }

    public WaveProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setValue(float value) {
        this.value = Math.max(0f, Math.min(value, maxValue));
        invalidate();
    }

    public float getValue() {
        return value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - 2f;
        float share = maxValue <= 0f ? 0f : value / maxValue;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFE0F0FF);
        canvas.drawCircle(cx, cy, radius, paint);
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        paint.setColor(0xFF4FA3F7);
        // The level is a flat-topped rectangle that jumps straight to the new value, whereas the
        // library's WaveProgress draws moving waves and animates changes of value.
        canvas.drawRect(cx - radius, cy + radius - 2f * radius * share, cx + radius, cy + radius, paint);
        canvas.restore();
        paint.setColor(0xFF1A237E);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius * 0.5f);
        canvas.drawText(Math.round(share * 100f) + "%", cx, cy - (paint.descent() + paint.ascent()) / 2f, paint);
    }
}
