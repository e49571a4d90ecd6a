/*
 * Supplies a RecyclerView, a SwipeRefreshLayout and a list LinearLayout, with the same signatures
 * as CategoryListViews.
 */
package com.syderio.director.view;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface SearchListViews {

    RecyclerView getRecyclerView();

    SwipeRefreshLayout getRefreshLayout();

    LinearLayout getListLayout();
}
