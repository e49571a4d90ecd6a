/*
 * Pairs an androidx SwipeRefreshLayout with a plain RecyclerView, both returned to callers by
 * getter.
 */
package com.syderio.director.view;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface IOnLineView {
    SwipeRefreshLayout getRefreshLayout();

    RecyclerView getRecyclerView();
}
