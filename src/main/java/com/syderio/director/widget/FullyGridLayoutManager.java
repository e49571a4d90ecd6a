/*
 * A grid layout manager that sizes its RecyclerView from child measurements, so the view can wrap
 * its content. onMeasure calls measureChild once per adapter item. Each call writes a child width
 * and height, margins included, into the shared childSize buffer. onMeasure then adds one child
 * size per row (vertical) or per column (horizontal) and takes the cross-axis size from the first
 * item.
 */
package com.syderio.director.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager extends GridLayoutManager {
    private int[] childSize = new int[2];
    final RecyclerView.State state = new RecyclerView.State();

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        // Positions past the item count leave the buffer unchanged. The measured view goes back to
        // the recycler, and a thrown exception is printed and leaves the buffer as it was.
        if (position < getItemCount()) {
            try {
                View view = recycler.getViewForPosition(0);
                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int count = getItemCount();
        int span = getSpanCount();
        for (int i = 0; i < count; i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);

            if (getOrientation() == HORIZONTAL) {
                // Indexes that are multiples of the span start a new column; height comes from
                // item 0 only.
                if (i % span == 0) {
                    width = width + childSize[0];
                }
                if (i == 0) {
                    height = childSize[1];
                }
            } else {
                // Example: vertical, span 3, 7 items. Indexes 0, 3 and 6 each add a row height, so
                // the height is three row heights and the width is item 0's width.
                if (i % span == 0) {
                    height = height + childSize[1];
                }
                if (i == 0) {
                    width = childSize[0];
                }
            }
        }
        //wrap_content
        if (widthMode != View.MeasureSpec.EXACTLY) {
            widthSize = width;
        }
        if (heightMode != View.MeasureSpec.EXACTLY) {
            heightSize = height;
        }

        setMeasuredDimension(widthSize, heightSize);
    }

}
