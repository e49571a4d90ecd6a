// Stand-in for MPAndroidChart's (com.github.mikephil.charting) PieChart: keeps its PieData and draws
// it as a pie (or ring, with a hole), with its value labels and centre text.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * The description and legend are kept only for their switches; onDraw draws neither, unlike
     * the library, which draws both by default.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private PieData data;
    private String noDataText = "No chart data available.";
    private CharSequence centerText = "";
    private boolean usePercentValues;
    private boolean drawHole = true;
    private boolean drawCenterText = true;
    private boolean drawEntryLabels = true;
    /**
     * Rotation, tap highlighting and drag friction are only stored; this stub's chart never turns
     * or highlights on touch, unlike the library's.
     */
    private boolean rotationEnabled = true;
    private boolean highlightPerTap = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private int transparentCircleAlpha = 100;
    private float rotationAngle = 270f;
    private float dragDecelerationFrictionCoef = 0.9f;
    private final float[] extraOffsets = new float[4];
    private float phaseY = 1f;
    private Highlight[] highlighted;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setCenterText(CharSequence text) {
        this.centerText = text == null ? "" : text;
    }

    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.transparentCircleAlpha = alpha;
    }

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTap = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        this.dragDecelerationFrictionCoef = coef;
    }

    /** Extra space around the pie, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Null clears all highlights. */
    public void highlightValues(Highlight[] highs) {
        // Highlights are stored but never drawn; the library shifts highlighted slices outward by
        // the data set's selection shift.
        this.highlighted = highs;
        invalidate();
    }

    /** Grows the slices in over the duration. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft() + dp(extraOffsets[0]);
        float top = getPaddingTop() + dp(extraOffsets[1]);
        float right = getWidth() - getPaddingRight() - dp(extraOffsets[2]);
        float bottom = getHeight() - getPaddingBottom() - dp(extraOffsets[3]);
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        if (data == null || data.getDataSet().getEntries().isEmpty()) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(dp(12));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, cx, cy, textPaint);
            return;
        }
        PieDataSet set = data.getDataSet();
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE && set.isDrawValuesEnabled();
        float radius = Math.min(right - left, bottom - top) / 2f * (outside ? 0.7f : 1f);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sum = data.getYValueSum();
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntries().size(); i++) {
            PieEntry entry = set.getEntries().get(i);
            float sweep = sum == 0f ? 0f : entry.getY() / sum * 360f * phaseY;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle + set.getSliceSpace() / 2f, Math.max(0f, sweep - set.getSliceSpace()), true, paint);
            if (set.isDrawValuesEnabled() && sweep > 0f) {
                drawValue(canvas, set, i, entry, sum, cx, cy, radius, angle + sweep / 2f, outside);
            }
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(holeColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        if (drawCenterText && centerText.length() > 0) {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(dp(12));
            textPaint.setTextAlign(Paint.Align.LEFT);
            int width = (int) Math.max(1, radius * holeRadius / 100f * 1.4f);
            StaticLayout layout = StaticLayout.Builder.obtain(centerText, 0, centerText.length(), textPaint, width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    private void drawValue(Canvas canvas, PieDataSet set, int index, PieEntry entry, float sum,
                           float cx, float cy, float radius, float middleAngle, boolean outside) {
        float value = usePercentValues && sum != 0f ? entry.getY() / sum * 100f : entry.getY();
        String text = data.getValueFormatter() != null ? data.getValueFormatter().getFormattedValue(value)
                : String.valueOf(value);
        if (drawEntryLabels && entry.getLabel() != null && !entry.getLabel().isEmpty()) {
            // Label and value share one line here; the library draws the entry label as separate
            // text below the value, in its own paint.
            text = entry.getLabel() + " " + text;
        }
        double rad = Math.toRadians(middleAngle);
        float lineEnd = radius * (1f + set.getValueLinePart1Length());
        float distance = outside ? lineEnd : radius * (drawHole ? (1f + holeRadius / 100f) / 2f : 0.65f);
        float x = cx + (float) (distance * Math.cos(rad));
        float y = cy + (float) (distance * Math.sin(rad));
        if (outside) {
            paint.setColor(set.isUsingSliceColorAsValueLineColor() ? set.getColor(index) : Color.BLACK);
            paint.setStrokeWidth(dp(1));
            // The line starts at the slice's edge and valueLinePart1OffsetPercentage is ignored;
            // the library starts it inside the slice at that percentage.
            canvas.drawLine(cx + (float) (radius * Math.cos(rad)), cy + (float) (radius * Math.sin(rad)), x, y, paint);
            float x2 = x + (Math.cos(rad) >= 0 ? 1 : -1) * radius * set.getValueLinePart2Length();
            canvas.drawLine(x, y, x2, y, paint);
            x = x2;
            paint.setStyle(Paint.Style.FILL);
        }
        textPaint.setColor(data.getValueTextColor());
        textPaint.setTextSize(dp(data.getValueTextSize()));
        textPaint.setTextAlign(!outside ? Paint.Align.CENTER : Math.cos(rad) >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
        canvas.drawText(text, x, y, textPaint);
    }
}
