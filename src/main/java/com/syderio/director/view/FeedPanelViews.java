/*
 * Supplies a SwipeRefreshLayout, a RecyclerView and a LinearLayout, matching CategoryListViews
 * getter for getter without being related to it.
 */
package com.syderio.director.view;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface FeedPanelViews {

    SwipeRefreshLayout getRefreshLayout();

    RecyclerView getRecyclerView();

    LinearLayout getListLayout();
}
