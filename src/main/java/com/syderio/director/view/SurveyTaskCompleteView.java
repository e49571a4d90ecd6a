/*
 * Exposes a RefreshRecyclerView and an androidx SwipeRefreshLayout for callers that fill and
 * refresh this list.
 */
package com.syderio.director.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface SurveyTaskCompleteView {
    RefreshRecyclerView getRefreshRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();
}
