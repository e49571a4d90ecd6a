package com.syderio.director.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid offsets where neighbouring columns together leave spacing between them.
 */
public class GridSpacingItemNotBothDecoration extends RecyclerView.ItemDecoration{

    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    private boolean symmetric;

    public GridSpacingItemNotBothDecoration(int spanCount, int spacing, boolean includeEdge, boolean symmetric) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.symmetric = symmetric;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // Treats every item as taking one span.
        int column = position % spanCount; // item column
        // Multiplying before dividing limits integer rounding. With spacing 30 and 3 columns,
        // includeEdge gives left/right 30/10, 20/20, 10/30, so each inner gap is 10 + 20 = 30.
        // Symmetric zeroes the outer 30s. Without includeEdge the values are 0/20, 10/10, 20/0.
        if(includeEdge){
            // 1.如果是要考虑左右两端
            if(symmetric){
                // 首列左侧和末列右侧不留间距
                // 左边距 = spacing - column * (spacing / spanCount)
                outRect.left = column == 0 ? 0 : spacing - column * spacing / spanCount;
                // 右边距 = (column + 1) * (spacing / spanCount)
                outRect.right = column == spanCount - 1 ? 0 : (column + 1) * spacing / spanCount;
            }else{
                // 两端都留出 spacing 的间距
                // 左边距 = spacing - column * (spacing / spanCount)
                outRect.left  =  spacing - column * spacing / spanCount;
                // 右边距 = (column + 1) * (spacing / spanCount)
                outRect.right =  (column + 1) * spacing / spanCount;
            }
            // 下边距 = spacing
            outRect.bottom = spacing;
            // 顶部边距 = spacing (小于第一行的为true, 下面为false)
            if(position < spanCount){
                // Only the first row gets a top gap; the other rows are separated by the bottom
                // gaps.
                outRect.top = spacing;
            }
        }else{
            // 如果不考虑左右两端
            // 左边距 = column * (spacing / spanCount)
            outRect.left = column * spacing / spanCount;
            // 右边距 = spacing - (column + 1) * (spacing / spanCount)
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // 顶部边距 = spacing
            if(position >= spanCount){
                // Without edges, top gaps fall only between rows, and no bottom gap is added.
                outRect.top = spacing;
            }
        }
    }

}
