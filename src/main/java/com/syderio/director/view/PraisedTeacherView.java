/*
 * Pairs an androidx SwipeRefreshLayout with a plain RecyclerView, each returned by its own getter.
 */
package com.syderio.director.view;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface PraisedTeacherView {
    SwipeRefreshLayout getRefreshLayout();

    RecyclerView getRecyclerView();
}
