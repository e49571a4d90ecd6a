/*
 * Offers an icon, a title, a SwipeRefreshLayout and a RefreshRecyclerView reached through
 * getRecyclerList rather than getRecyclerView.
 */
package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface RefreshListHolder2 {

    ImageView getIconView();

    RefreshRecyclerView getRecyclerList();

    TextView getTitleView();

    SwipeRefreshLayout getRefreshLayout();
}
