package com.syderio.director.view;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.a.f_2;

/**
 * A RecyclerView with an f_2 header and no SwipeRefreshLayout.
 */
public interface ListRefreshHolder {

    RecyclerView getRecyclerView();

    f_2 getRefreshHeader();
}
