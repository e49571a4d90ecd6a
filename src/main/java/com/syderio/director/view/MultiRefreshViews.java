/*
 * Declares the same five getters as MultiRecyclerViews, four RefreshRecyclerViews and one
 * SwipeRefreshLayout, though Java does not treat either interface as a subtype of the other.
 */
package com.syderio.director.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface MultiRefreshViews {

    RefreshRecyclerView getLeftRecycler();

    RefreshRecyclerView getRightRecycler();

    SwipeRefreshLayout getRefreshLayout();

    RefreshRecyclerView getTopRecycler();

    RefreshRecyclerView getBottomRecycler();
}
