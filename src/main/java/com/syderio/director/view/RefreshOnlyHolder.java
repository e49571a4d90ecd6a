/*
 * Exposes just a RefreshRecyclerView and a SwipeRefreshLayout; SimpleRefreshHolder has the same
 * getters.
 */
package com.syderio.director.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface RefreshOnlyHolder {

    RefreshRecyclerView getRecyclerView();

    SwipeRefreshLayout getRefreshLayout();
}
