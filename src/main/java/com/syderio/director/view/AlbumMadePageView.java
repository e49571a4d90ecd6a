/*
 * Hands callers the project's RefreshRecyclerView together with an androidx SwipeRefreshLayout for
 * pull-to-refresh.
 */
package com.syderio.director.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface AlbumMadePageView {
    RefreshRecyclerView getRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();
}
