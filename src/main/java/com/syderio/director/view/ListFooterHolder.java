/*
 * Bundles a RefreshRecyclerView, a SwipeRefreshLayout and a footer LinearLayout so callers reach
 * all three through one object.
 */
package com.syderio.director.view;

import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface ListFooterHolder {

    RefreshRecyclerView getRecyclerView();

    LinearLayout getFooterLayout();

    SwipeRefreshLayout getRefreshLayout();
}
