package com.syderio.director.view;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.a.f_2;

/**
 * The refresh layout is typed f_2, with a plain RecyclerView beside it.
 */
public interface HelpListView {
    RecyclerView getRecyclerView();

    f_2 getRefreshLayout();
}
