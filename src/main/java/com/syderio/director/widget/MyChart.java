/*
 * A PieChart that shows "-" when it has no data and takes no part in touch handling.
 */
package com.syderio.director.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.PieChart;

public class MyChart extends PieChart {
    public MyChart(Context context) {
        super(context);
        //此处设置想要在不可用时显示的文本
        setNoDataText("-");
    }

    public MyChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        //此处设置想要在不可用时显示的文本
        setNoDataText("-");
    }

    public MyChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //此处设置想要在不可用时显示的文本
        setNoDataText("-");
    }

    /**
     * Returning false without calling super skips all of the chart's gesture handling and leaves
     * the touch for the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //重写所有的touchEvent方法，禁止监听饼图的触摸事件
        return false;
    }
}
