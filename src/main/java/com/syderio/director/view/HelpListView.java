package com.syderio.director.view;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * The refresh layout is typed RefreshLayout, with a plain RecyclerView beside it.
 */
public interface HelpListView {
    RecyclerView getRecyclerView();

    RefreshLayout getSwipeRefreshLayout();
}
