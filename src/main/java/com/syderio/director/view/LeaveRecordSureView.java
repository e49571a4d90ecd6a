/*
 * Exposes a RefreshRecyclerView, its androidx SwipeRefreshLayout and a LinearLayout empty view,
 * the same shape as LeaveRecordUnSureView.
 */
package com.syderio.director.view;

import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface LeaveRecordSureView {
    RefreshRecyclerView getRefreshRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();

    LinearLayout getEmptyView();
}
