package com.syderio.director.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Five TextView getters are told apart only by suffix, alongside a NestedScrollView, a
 * RecyclerView, a SwipeRefreshLayout and a LinearLayout.
 */
public interface SchoolBusTrajectoryView {
    TextView getTextView();

    TextView getTextView2();

    TextView getTextView3();

    RecyclerView getRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();

    TextView getTextView4();

    NestedScrollView getNestedScrollView();

    LinearLayout getLinearLayout();

    TextView getTextView5();
}
