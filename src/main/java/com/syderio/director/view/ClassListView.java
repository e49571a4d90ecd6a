/*
 * Exposes a RefreshRecyclerView, despite the getRecycleView name, and an androidx
 * SwipeRefreshLayout to callers.
 */
package com.syderio.director.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface ClassListView {
    RefreshRecyclerView getRecycleView();

    SwipeRefreshLayout getSwipeRefreshLayout();
}
