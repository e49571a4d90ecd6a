/*
 * Exposes four RefreshRecyclerView lists but only one SwipeRefreshLayout through a single
 * implementing object.
 */
package com.syderio.director.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface MultiListHolder {
    SwipeRefreshLayout getRefreshLayout();

    RefreshRecyclerView getFirstList();

    RefreshRecyclerView getSecondList();

    RefreshRecyclerView getThirdList();

    RefreshRecyclerView getFourthList();
}
