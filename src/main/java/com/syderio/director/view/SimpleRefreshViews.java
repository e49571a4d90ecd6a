/*
 * Pairs a RefreshRecyclerView with a SwipeRefreshLayout, the same getters that RefreshPageViews
 * declares.
 */
package com.syderio.director.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface SimpleRefreshViews {

    RefreshRecyclerView getRecyclerPanel();

    SwipeRefreshLayout getRefreshLayout();
}
