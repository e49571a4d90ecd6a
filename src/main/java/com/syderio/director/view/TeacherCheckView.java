/*
 * Exposes a RefreshRecyclerView under the getRecycleView name, plus an androidx
 * SwipeRefreshLayout.
 */
package com.syderio.director.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface TeacherCheckView {
    RefreshRecyclerView getRecycleView();

    SwipeRefreshLayout getSwipeRefreshLayout();
}
