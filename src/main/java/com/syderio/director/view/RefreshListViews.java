/*
 * Pairs a plain RecyclerView with a SwipeRefreshLayout, matching SimpleRecyclerViews getter for
 * getter.
 */
package com.syderio.director.view;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface RefreshListViews {

    SwipeRefreshLayout getRefreshLayout();

    RecyclerView getRecyclerView();
}
