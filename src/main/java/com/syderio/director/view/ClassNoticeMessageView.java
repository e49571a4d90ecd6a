/*
 * Declares the common list pair: a RefreshRecyclerView plus an androidx SwipeRefreshLayout,
 * returned by implementing screens.
 */
package com.syderio.director.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface ClassNoticeMessageView {
    RefreshRecyclerView getRefreshRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();
}
