/*
 * Exposes texts for number, driver, phone and the get-on and get-off counts, plus a RecyclerView
 * with an androidx SwipeRefreshLayout and a car number LinearLayout.
 */
package com.syderio.director.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Five TextView getters, alongside a NestedScrollView, a
 * RecyclerView, a SwipeRefreshLayout and a LinearLayout.
 */
public interface SchoolBusTrajectoryView {
    TextView getNumberView();

    TextView getDriverView();

    TextView getPhoneView();

    RecyclerView getRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();

    TextView getGetOnNumView();

    /**
     * The no-data view is typed as a NestedScrollView rather than a plain layout.
     */
    NestedScrollView getNoDataView();

    LinearLayout getCarNumLayout();

    TextView getGetOffNumView();
}
