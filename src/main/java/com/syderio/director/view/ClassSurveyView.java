/*
 * Exposes a RefreshRecyclerView and an androidx SwipeRefreshLayout for callers that populate and
 * refresh the list.
 */
package com.syderio.director.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface ClassSurveyView {
    RefreshRecyclerView getRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();
}
