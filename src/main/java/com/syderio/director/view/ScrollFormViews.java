/*
 * Exposes a ScrollView, a RecyclerView, a SwipeRefreshLayout, a search EditText and a
 * LinearLayout. ScrollListViews has the same getters minus getSearchInput, but neither interface
 * extends the other.
 */
package com.syderio.director.view;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface ScrollFormViews {

    ScrollView getScrollContainer();

    RecyclerView getRecyclerView();

    SwipeRefreshLayout getRefreshLayout();

    EditText getSearchInput();

    LinearLayout getListLayout();
}
