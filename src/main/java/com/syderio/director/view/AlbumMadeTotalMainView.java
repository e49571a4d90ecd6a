package com.syderio.director.view;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Four TextView getters are distinguished only by suffix, with a RecyclerView and a
 * SwipeRefreshLayout.
 */
public interface AlbumMadeTotalMainView {
    TextView getTextView();

    TextView getTextView2();

    RecyclerView getRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();

    TextView getTextView3();

    TextView getTextView4();
}
