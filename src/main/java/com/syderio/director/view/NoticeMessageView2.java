/*
 * Declares exactly the same two getters as NoticeMessageView, under a separate type.
 */
package com.syderio.director.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface NoticeMessageView2 {
    RefreshRecyclerView getRefreshRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();
}
