/*
 * Bundles an icon, a title, a RefreshRecyclerView, a SwipeRefreshLayout and a footer LinearLayout,
 * so callers reach all five views through one object.
 */
package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface RefreshFooterHolder {

    LinearLayout getFooterLayout();

    ImageView getIconView();

    RefreshRecyclerView getRecyclerView();

    SwipeRefreshLayout getRefreshLayout();

    TextView getTitleView();
}
