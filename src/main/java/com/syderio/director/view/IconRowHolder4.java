package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

/**
 * Icon, title and a RefreshRecyclerView with a SwipeRefreshLayout, unlike the RefreshLayout header in
 * IconRowHolder.
 */
public interface IconRowHolder4 {
    ImageView getIconView();

    RefreshRecyclerView getRecyclerView();

    TextView getTitleView();

    SwipeRefreshLayout getRefreshLayout();
}
