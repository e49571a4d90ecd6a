/*
 * Gives title, subtitle, status, price and total TextViews, a RecyclerView, a SwipeRefreshLayout
 * and a list LinearLayout.
 */
package com.syderio.director.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface OrderListViews {

    TextView getTitleText();

    TextView getSubtitleText();

    TextView getStatusText();

    RecyclerView getRecyclerView();

    TextView getPriceText();

    SwipeRefreshLayout getRefreshLayout();

    TextView getTotalText();

    LinearLayout getListLayout();
}
