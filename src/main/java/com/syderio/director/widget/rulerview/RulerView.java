/*
 * Draws a horizontal ruler of evenly spaced ticks with a longer, labelled tick every tenth one,
 * scrolls it with a drag and snaps to the nearest label on release. Its data lives in a
 * RulerModel: setRange fills it, the first draw with data fixes margins and centre, and drawTicks
 * records each labelled tick's x, after which the model calls onOffset to animate to the preset
 * selection. All movement goes through one Scroller whose final x is the target; computeScroll
 * applies it frame by frame and runs the deferred snap, which reports the chosen label to the
 * ValueSelectedListener.
 */
package com.syderio.director.widget.rulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import com.syderio.director.util.UiUtils;

public class RulerView extends View implements OffsetListener {
    //刻度线底部偏移
    private int bottomMargin;
    //刻度尺线的颜色
    private Paint linePaint;

    //短刻度长度,长刻度长度,刻度尺线宽,刻度尺间隙
    private int shortTickHeight, longTickHeight, tickWidth, gap;

    //滑动距离总的整数控制, scrollLimit表示对应左右边缘距离, lastDelta表示上一次滑动的偏移量, drawIndex表示记录当前绘制到第几个数值
    private int scrollLimit = -1, drawIndex = 0;
    private float lastDelta = -1;

    /**
     * Model holding labels, tick positions and the selected value.
     */
    private RulerModel durationScroller;
    /**
     * Every scroll goes through this; its final x is the target scroll position that drags,
     * offsets and snaps add to.
     */
    private Scroller scroller;

    //是否已松手, 是否需要回弹对齐
    private boolean pendingStop = false;
    /**
     * Both flags are set on release while an animation runs, so computeScroll snaps once it ends.
     */
    private boolean pendingFinish = false;

    //刻度尺当前选中的值和滑动的位置
    private ValueSelectedListener selectionListener;
    /**
     * X of the previous touch event, so each move scrolls by the finger's delta.
     */
    float lastTouchX;

    //左右需要添加的margin
    private int leftMargin = -1, rightMarginValue = -1;

    //刻度尺的实际宽度和绘制区域
    private int contentWidth;
    private Rect tickRect;

    //刻度文字底部偏移
    private int textBottomOffset;

    //刻度尺的字体画笔
    private Paint textPaint;

    public RulerView(Context context) {
        super(context);
        init(context);
    }

    public RulerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RulerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 使用Scroller
     */
    private void smoothScrollBy(int distanceX, int distanceY, int duration) {
        // Starts from the final x, not the current one, so calls stack: a second 20 px move during
        // an animation ends 40 px away. Duration 0 reaches the target on the next computeScroll.
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), distanceX, distanceY, duration);
    }

    /**
     * dp转px
     *
     * @param dp
     * @return int
     */
    private int dpToPx(float dp) {
        // Adding 0.5 rounds to nearest: at density 2.75, 1 dp is 3.25 and becomes 3.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * 刻度尺的实现绘制
     *
     * @param canvas
     */
    private void drawTicks(Canvas canvas) {
        // Restarts label numbering each frame.
        drawIndex = 0;
        // The inclusive bound draws count + 1 ticks; tick i sits at i*(tickWidth+gap)+leftMargin,
        // for example tick 10 at 150 with width 3, gap 12 and margin 0.
        for (int i = 0; i <= durationScroller.getCount(); i++) {
            // True at i = 0, 10, 20, ..., so every tenth tick is long and labelled; configure
            // sizes count so these line up with the labels.
            boolean isLongTick = durationScroller.isNewDecade(i);
            tickRect.left = (tickWidth * i) + (gap * i) + leftMargin;
            tickRect.top = getTickY(isLongTick);
            tickRect.right = tickRect.left + tickWidth;
            tickRect.bottom = getEndY();
            if (isLongTick) {
                // Positions are recorded only until the model is ready, during the first full
                // draw; the last one may trigger onOffset.
                if (!durationScroller.isReady()) {
                    durationScroller.recordPosition(tickRect.left);
                }
                String text = durationScroller.getLabel(drawIndex++);
                canvas.drawText(text, tickRect.centerX(), getMeasuredHeight() - textBottomOffset, textPaint);
            }
            canvas.drawRect(tickRect, linePaint);
            // The rect is reused for every tick.
            tickRect.setEmpty();
        }
    }

    private int getTickY(boolean isLongTick) {
        int height = isLongTick ? longTickHeight : shortTickHeight;
        // Ticks grow upward from bottomMargin above the bottom edge.
        return (getMeasuredHeight() - height) - bottomMargin;
    }

    /**
     * 类的初始化
     *
     * @param context
     */
    private void init(Context context) {
        initDimensions();
        durationScroller = new RulerModel(this);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(dpToPx(10F));
        textPaint.setColor(Color.parseColor("#FFFF7BAE"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(tickWidth);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.parseColor("#FFFF7BAE"));
        tickRect = new Rect();
        scroller = new Scroller(context);
    }

    private void initDimensions() {
        tickWidth = dpToPx(1F);
        gap = UiUtils.dp2px(4);
        shortTickHeight = dpToPx(2F);
        longTickHeight = dpToPx(3F);
        bottomMargin = dpToPx(0.5F);
        textBottomOffset = dpToPx(14F);
    }

    private int getEndY() {
        return getMeasuredHeight() - bottomMargin;
    }

    @Override
    public void onOffset(int offset) {
        // offset is centerX minus the tick's x, so scrolling by its negation brings that tick
        // under the centre.
        smoothScrollBy(-offset, 0, 300);
        postInvalidate();
    }

    /**
     * 对Scroll的数值进行计算,一些特殊情况的兼容
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // The deferred snap runs only when the animation running at release reaches its final
            // x; the flags are cleared first so the snap's own animation does not trigger another.
            if (scroller.getCurrX() == scroller.getFinalX() && pendingStop && pendingFinish) {
                pendingStop = false;
                pendingFinish = false;
                snapToNearest();
            }
            // Applies this frame's x and keeps redrawing until the scroller finishes.
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
        super.computeScroll();
    }

    public String getCurrentText() {
        return durationScroller.getSelectedValue();
    }

    public void snapToNearest() {
        // Final scroll x plus half the width is the content x that will sit under the centre.
        int offset = scroller.getFinalX() + durationScroller.getCenterX();
        int i = durationScroller.snapToPosition(offset);
        // Zero means already aligned: no animation and no callback.
        if (i != 0) {
            scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), -i, 0, 300);
            invalidate();
            if (selectionListener != null) {
                selectionListener.onItemSelected(getCurrentText());
            }
        }
    }

    public void setRange(int begin, int end, int step) {
        durationScroller.configure(begin, end, step);
        int count = durationScroller.getCount();
        // Content width is count * (gap + tickWidth), for example 100 * (12 + 3) = 1500 px.
        contentWidth = gap * count + (tickWidth * count);
        invalidate();
    }

    /**
     * 绘制刻度尺
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = durationScroller.getCount();
        if (count > 0) {
            // The cast requires margin-style layout params.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
            // Runs once: reads the margins, derives scrollLimit and stores half the width as the
            // model's centre.
            if (leftMargin == -1 || scrollLimit == -1) {
                if (layoutParams != null) {
                    leftMargin = layoutParams.leftMargin;
                    rightMarginValue = layoutParams.rightMargin;
                }
                scrollLimit = contentWidth - getWidth() + leftMargin + rightMarginValue;
                durationScroller.setCenterX(getWidth() / 2);
            }
            drawTicks(canvas);
        }
    }

    /**
     * 刻度尺的高度
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // AT_MOST gets a fixed 54 dp height; any other mode keeps the given height.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST)
                        ? dpToPx(54F)
                        : h);
    }

    /**
     * touch事件
     *
     * @param motionEvent
     * @return boolean
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                pendingStop = false;
                // Scrolls opposite to the finger's delta so the content follows it; duration 0
                // moves at once.
                float currentMove = motionEvent.getX() - lastTouchX;
                if (lastDelta != currentMove) {
                    smoothScrollBy((int) -currentMove, 0, 0);
                    invalidate();
                }
                //当前滑动位置更新
                lastTouchX = motionEvent.getX();
                return true;
            case MotionEvent.ACTION_DOWN:
                // Stops any running snap or offset animation so the new drag starts from a still
                // position.
                // setFinalX clears the finished state, so forceFinished comes after it.
                scroller.setFinalX(getScrollX());
                scroller.forceFinished(true);
                pendingStop = false;
                pendingFinish = false;
                lastTouchX = motionEvent.getX();
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // If an animation is still running, computeScroll does the snap when it ends;
                // otherwise snap now.
                pendingStop = true;
                pendingFinish = true;
                if (scroller.isFinished()) {
                    pendingStop = false;
                    pendingFinish = false;
                    snapToNearest();
                }
                return true;
        }
        return true;
    }

    public void setColor(String color) {
        textPaint.setColor(Color.parseColor(color));
        linePaint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void setCurrentItem(String item) {
        // Only stores the label; the view scrolls to it when the first draw records the last tick,
        // so set it before that.
        durationScroller.selectValue(item);
    }

    public void setScrollSelected(ValueSelectedListener valueSelectedListener) {
        selectionListener = valueSelectedListener;
    }

    public void setCurrentItem(int duration) {
        // Selects by label index; out-of-range values are ignored and no scroll follows.
        durationScroller.selectIndex(duration);
    }
}
