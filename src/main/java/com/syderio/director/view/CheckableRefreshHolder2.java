/*
 * Declares the same three getters as CheckableRefreshHolder; being a distinct interface, neither
 * type can stand in for the other.
 */
package com.syderio.director.view;

import android.widget.CheckBox;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface CheckableRefreshHolder2 {

    RefreshRecyclerView getRecyclerView();

    SwipeRefreshLayout getRefreshLayout();

    CheckBox getCheckBox();
}
