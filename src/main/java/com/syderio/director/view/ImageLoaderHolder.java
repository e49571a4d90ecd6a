/*
 * Declares two RefreshRecyclerView lists but only one SwipeRefreshLayout, plus two number
 * TextViews, each returned by its own getter.
 */
package com.syderio.director.view;

import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface ImageLoaderHolder {
    TextView getTvNum2();

    TextView getTvNum1();

    RefreshRecyclerView getRefreshRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();

    RefreshRecyclerView getRefreshRecyclerView2();
}
