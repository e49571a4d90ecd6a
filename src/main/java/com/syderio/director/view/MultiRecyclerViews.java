/*
 * Returns four RefreshRecyclerViews, named left, right, top and bottom, and one
 * SwipeRefreshLayout. MultiRefreshViews declares exactly these getters as a separate type.
 */
package com.syderio.director.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface MultiRecyclerViews {

    RefreshRecyclerView getLeftRecycler();

    RefreshRecyclerView getRightRecycler();

    SwipeRefreshLayout getRefreshLayout();

    RefreshRecyclerView getTopRecycler();

    RefreshRecyclerView getBottomRecycler();
}
