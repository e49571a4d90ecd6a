package com.syderio.director.view;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Four count TextView getters, with a RecyclerView and a SwipeRefreshLayout.
 */
public interface AlbumMadeTotalMainView {
    TextView getTvClassCount();

    TextView getTvStudentCount();

    RecyclerView getRecycleView();

    SwipeRefreshLayout getSwipeRefreshLayout();

    TextView getTvMadeCount();

    TextView getTvBuyCount();
}
