/*
 * Declares the SwipeRefreshLayout, RecyclerView and LinearLayout getters that CategoryListViews
 * and FeedPanelViews also declare, as an independent type.
 */
package com.syderio.director.view;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface GridPanelViews {

    SwipeRefreshLayout getRefreshLayout();

    RecyclerView getRecyclerView();

    LinearLayout getListLayout();
}
