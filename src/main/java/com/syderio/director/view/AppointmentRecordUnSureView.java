/*
 * Exposes a RefreshRecyclerView list, its androidx SwipeRefreshLayout and a LinearLayout named for
 * the no-data state, each through its own getter.
 */
package com.syderio.director.view;

import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface AppointmentRecordUnSureView {
    RefreshRecyclerView getRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();

    LinearLayout getNoDataView();
}
