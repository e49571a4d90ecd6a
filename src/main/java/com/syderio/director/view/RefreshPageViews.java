/*
 * Pairs a RefreshRecyclerView with a SwipeRefreshLayout, exactly as SimpleRefreshViews does in a
 * separate type.
 */
package com.syderio.director.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface RefreshPageViews {

    RefreshRecyclerView getRecyclerPanel();

    SwipeRefreshLayout getRefreshLayout();
}
