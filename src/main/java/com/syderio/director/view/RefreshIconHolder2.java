/*
 * Same four getters as RefreshIconHolder in a different order, yet a separate type, so the two
 * aren't interchangeable.
 */
package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface RefreshIconHolder2 {

    ImageView getIconView();

    RefreshRecyclerView getRecyclerView();

    SwipeRefreshLayout getRefreshLayout();

    TextView getTitleView();
}
