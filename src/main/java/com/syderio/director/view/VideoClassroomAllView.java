/*
 * Exposes a class name TextView with a list view and a class list view; both lists come back as
 * plain RecyclerView, not the project's RefreshRecyclerView.
 */
package com.syderio.director.view;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Declares two RecyclerView getters with one SwipeRefreshLayout getter.
 */
public interface VideoClassroomAllView {
    TextView getTvClassName();

    SwipeRefreshLayout getRefreshLayout();

    RecyclerView getListView();

    RecyclerView getClassListView();
}
