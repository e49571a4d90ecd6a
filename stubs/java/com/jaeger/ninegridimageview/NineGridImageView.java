// Stand-in for NineGridImageView (com.jaeger.ninegridimageview): lays out up to nine items in a grid
// (one item large, four as 2x2, else three columns); with more items in total than shown, the last
// cell carries "+n".
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NineGridImageView<T> extends ViewGroup {
    private static final int MAX_SIZE = 9;
    private final List<T> items = new ArrayList<>();
    private NineGridImageViewAdapter<T> adapter;
    private ItemImageClickListener<T> itemImageClickListener;
    private int gap;
    private int columns = 3;
    private int rows;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap is fixed at 4dp here, and attrs only reach the superclass; the library reads
        // settings such as imgGap and maxSize from these XML attributes.
        gap = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setItemImageClickListener(ItemImageClickListener<T> listener) {
        this.itemImageClickListener = listener;
    }

    /**
     * Shows the first nine items. totalCount is how many there are in all; isVideo marks the items
     * as videos (a play mark on the first cell); isFailed dims the cells of items not uploaded.
     */
    public void setImagesData(List<T> lists, int spanType, int totalCount, boolean isVideo, boolean isFailed) {
        removeAllViews();
        items.clear();
        if (lists == null || lists.isEmpty() || adapter == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (int i = 0; i < lists.size() && i < MAX_SIZE; i++) {
            items.add(lists.get(i));
        }
        int count = items.size();
        // Columns depend only on the count; spanType is ignored in this stub, while the library
        // uses it to let one cell span several rows or columns.
        columns = count == 1 ? 1 : count == 4 || count == 2 ? 2 : 3;
        rows = (count + columns - 1) / columns;
        for (int i = 0; i < count; i++) {
            final int index = i;
            FrameLayout cell = new FrameLayout(getContext());
            ImageView imageView = adapter.generateImageView(getContext());
            cell.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            adapter.onDisplayImage(getContext(), imageView, items.get(i), isVideo);
            if (isFailed) {
                imageView.setAlpha(0.5f);
            }
            String mark = null;
            if (isVideo && i == 0) {
                mark = "\u25B6";
            } else if (i == count - 1 && totalCount > count) {
                mark = "+" + (totalCount - count);
            }
            if (mark != null) {
                TextView text = new TextView(getContext());
                text.setText(mark);
                text.setTextColor(Color.WHITE);
                text.setTextSize(20);
                text.setGravity(Gravity.CENTER);
                text.setBackgroundColor(0x55000000);
                cell.addView(text, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            cell.setOnClickListener(v -> {
                if (itemImageClickListener != null) {
                    itemImageClickListener.onItemImageClick(getContext(), imageView, index, items);
                }
            });
            addView(cell);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellSize = (width - getPaddingLeft() - getPaddingRight() - gap * 2) / 3;
        if (columns == 1) {
            cellSize = cellSize * 2 + gap;
        }
        int height = rows == 0 ? 0 : rows * cellSize + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        int childSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = child.getMeasuredWidth();
            int left = getPaddingLeft() + (i % columns) * (size + gap);
            int top = getPaddingTop() + (i / columns) * (size + gap);
            child.layout(left, top, left + size, top + size);
        }
    }
}
