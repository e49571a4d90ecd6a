/*
 * Like RefreshIconHolder, but its list getter returns a plain RecyclerView rather than
 * RefreshRecyclerView, next to the same icon, title and SwipeRefreshLayout.
 */
package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface RefreshIconListHolder {

    ImageView getIconView();

    RecyclerView getRecyclerView();

    SwipeRefreshLayout getRefreshLayout();

    TextView getTitleView();
}
