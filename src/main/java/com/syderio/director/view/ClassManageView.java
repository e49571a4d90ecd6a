/*
 * Exposes a RefreshRecyclerView and an androidx SwipeRefreshLayout so callers can fill and refresh
 * the list.
 */
package com.syderio.director.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface ClassManageView {
    RefreshRecyclerView getRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();
}
