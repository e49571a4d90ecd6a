package com.syderio.director.view;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * A list with an RefreshLayout header and a title.
 */
public interface TitleListHolder {

    RecyclerView getRecyclerView();

    RefreshLayout getRefreshHeader();

    TextView getTitleView();
}
