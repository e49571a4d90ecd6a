/*
 * Declares refresh layout, RecyclerView and LinearLayout getters with the same signatures as
 * CategoryListViews, FeedPanelViews and GridPanelViews.
 */
package com.syderio.director.view;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface RecyclerPanelViews {

    SwipeRefreshLayout getRefreshLayout();

    RecyclerView getRecyclerView();

    LinearLayout getListLayout();
}
