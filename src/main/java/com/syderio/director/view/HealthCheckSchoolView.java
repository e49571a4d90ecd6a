package com.syderio.director.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Declares two SwipeRefreshLayout getters, and the suffix is the only thing telling them apart.
 */
public interface HealthCheckSchoolView {
    SwipeRefreshLayout getSwipeRefreshLayout();

    RecyclerView getRecyclerView();

    LinearLayout getLinearLayout();

    SwipeRefreshLayout getSwipeRefreshLayout2();

    TextView getTextView();
}
