package com.syderio.director.ui.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

/**
 * The "my classes" screen as its presenter sees it: a refreshable, paged list it loads into.
 */
public interface MyClassView {
    RefreshRecyclerView getRecycleView();

    SwipeRefreshLayout getSwipeRefreshLayout();
}
