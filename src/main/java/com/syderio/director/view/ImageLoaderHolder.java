package com.syderio.director.view;

import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

/**
 * Declares two RefreshRecyclerView getters but only one SwipeRefreshLayout getter.
 */
public interface ImageLoaderHolder {
    TextView getTextView();

    TextView getTextView2();

    RefreshRecyclerView getRefreshRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();

    RefreshRecyclerView getRefreshRecyclerView2();
}
