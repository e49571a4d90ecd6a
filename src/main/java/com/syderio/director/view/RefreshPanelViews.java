/*
 * Mirrors RefreshContentViews with a RefreshRecyclerView, a SwipeRefreshLayout and a content
 * LinearLayout, with no subtype link between the two.
 */
package com.syderio.director.view;

import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface RefreshPanelViews {

    RefreshRecyclerView getRecyclerPanel();

    SwipeRefreshLayout getRefreshLayout();

    LinearLayout getContentLayout();
}
