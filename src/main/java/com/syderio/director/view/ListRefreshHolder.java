package com.syderio.director.view;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * A RecyclerView with an RefreshLayout header and no SwipeRefreshLayout.
 */
public interface ListRefreshHolder {

    RecyclerView getRecyclerView();

    RefreshLayout getRefreshHeader();
}
