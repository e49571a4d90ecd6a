/*
 * Bundles a RefreshRecyclerView, a SwipeRefreshLayout and a CheckBox so callers reach all three
 * through one implementing object.
 */
package com.syderio.director.view;

import android.widget.CheckBox;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface CheckableRefreshHolder {

    RefreshRecyclerView getRecyclerView();

    SwipeRefreshLayout getRefreshLayout();

    CheckBox getCheckBox();
}
