/*
 * Offers an icon, a title, a RefreshRecyclerView and a SwipeRefreshLayout; RefreshIconHolder2
 * declares the same four getters in another order.
 */
package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface RefreshIconHolder {

    ImageView getIconView();

    TextView getTitleView();

    RefreshRecyclerView getRecyclerView();

    SwipeRefreshLayout getRefreshLayout();
}
