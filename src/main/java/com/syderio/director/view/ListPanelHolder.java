/*
 * Provides an AppCompatImageView, a RecyclerView, a SwipeRefreshLayout and a TextView, with the
 * list typed as a plain RecyclerView rather than RefreshRecyclerView.
 */
package com.syderio.director.view;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface ListPanelHolder {
    AppCompatImageView getBackIcon();

    RecyclerView getRecyclerView();

    SwipeRefreshLayout getRefreshLayout();

    TextView getEmptyText();
}
