/*
 * Exposes an EditText, an androidx SwipeRefreshLayout, a RecyclerView and a LinearLayout, each
 * returned by its own getter.
 */
package com.syderio.director.view;

import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface PersonListView {
    EditText getEditText();

    SwipeRefreshLayout getSwipeRefreshLayout();

    RecyclerView getRecyclerView();

    LinearLayout getLinearLayout();
}
