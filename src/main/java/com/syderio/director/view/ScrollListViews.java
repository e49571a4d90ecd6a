/*
 * Returns a ScrollView, a RecyclerView, a SwipeRefreshLayout and a list LinearLayout, all four of
 * which ScrollFormViews also declares.
 */
package com.syderio.director.view;

import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface ScrollListViews {

    ScrollView getScrollContainer();

    RecyclerView getRecyclerView();

    SwipeRefreshLayout getRefreshLayout();

    LinearLayout getListLayout();
}
