/*
 * Pairs a plain RecyclerView with an androidx SwipeRefreshLayout, each returned by its own getter.
 */
package com.syderio.director.view;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface FoodDetailView {
    RecyclerView getRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();
}
