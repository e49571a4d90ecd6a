/*
 * Declares the same three getters as LeaveRecordSureView: a RefreshRecyclerView, an androidx
 * SwipeRefreshLayout and a LinearLayout empty view.
 */
package com.syderio.director.view;

import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface LeaveRecordUnSureView {
    RefreshRecyclerView getRefreshRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();

    LinearLayout getEmptyView();
}
