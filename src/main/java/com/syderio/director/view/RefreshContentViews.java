/*
 * Returns a RefreshRecyclerView, a SwipeRefreshLayout and a content LinearLayout, the same three
 * getters that RefreshPanelViews declares independently.
 */
package com.syderio.director.view;

import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface RefreshContentViews {

    RefreshRecyclerView getRecyclerPanel();

    SwipeRefreshLayout getRefreshLayout();

    LinearLayout getContentLayout();
}
