package com.syderio.director.view;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Declares two RecyclerView getters, numbered by suffix, with one SwipeRefreshLayout getter.
 */
public interface VideoClassroomAllView {
    TextView getTextView();

    SwipeRefreshLayout getSwipeRefreshLayout();

    RecyclerView getRecyclerView();

    RecyclerView getRecyclerView2();
}
