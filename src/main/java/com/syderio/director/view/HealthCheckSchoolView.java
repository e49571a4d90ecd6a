package com.syderio.director.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Declares two SwipeRefreshLayout getters, one for the list and one for the not-opened state.
 */
public interface HealthCheckSchoolView {
    SwipeRefreshLayout getSrlRefresh();

    RecyclerView getRvList();

    LinearLayout getLlNodata();

    SwipeRefreshLayout getSrlUnopen();

    TextView getDate();
}
