/*
 * Exposes a RefreshRecyclerView, its androidx SwipeRefreshLayout and one CheckBox, the only
 * control here that is not part of the list.
 */
package com.syderio.director.view;

import android.widget.CheckBox;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface ClassRemoveView {
    RefreshRecyclerView getRefreshRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();

    CheckBox getCheckBox();
}
