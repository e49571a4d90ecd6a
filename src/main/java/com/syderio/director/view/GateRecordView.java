package com.syderio.director.view;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

/**
 * Adds an AppCompatImageView, a TextView and a plain View to the list and refresh pair.
 */
public interface GateRecordView {
    RefreshRecyclerView getRecycleView();

    SwipeRefreshLayout getSwipeRefreshLayout();

    AppCompatImageView getImageView();

    TextView getTextView();

    View getViewLine();
}
