/*
 * Pairs a RecyclerView with a SwipeRefreshLayout. RefreshListViews has identical getters.
 */
package com.syderio.director.view;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface SimpleRecyclerViews {

    RecyclerView getRecyclerView();

    SwipeRefreshLayout getRefreshLayout();
}
