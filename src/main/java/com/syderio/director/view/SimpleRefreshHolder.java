/*
 * Identical getters to RefreshOnlyHolder, declared as an unrelated interface, so neither one's
 * implementer fits the other.
 */
package com.syderio.director.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface SimpleRefreshHolder {

    RefreshRecyclerView getRecyclerView();

    SwipeRefreshLayout getRefreshLayout();
}
