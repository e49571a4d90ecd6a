/*
 * Exposes an androidx SwipeRefreshLayout, a RecyclerView and a LinearLayout named for the no-data
 * state.
 */
package com.syderio.director.view;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface SchoolInspectionListView {
    SwipeRefreshLayout getSwipeRefreshLayout();

    RecyclerView getRecyclerView();

    LinearLayout getNoDataLayout();
}
