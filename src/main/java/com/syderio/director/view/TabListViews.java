/*
 * Declares the same eight getters as ChannelListViews (six TextViews, a RecyclerView and a
 * SwipeRefreshLayout) as an unrelated interface.
 */
package com.syderio.director.view;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface TabListViews {

    TextView getTitleText();

    TextView getSubtitleText();

    TextView getCaptionText();

    TextView getStatusText();

    TextView getSummaryText();

    RecyclerView getRecyclerView();

    SwipeRefreshLayout getRefreshLayout();

    TextView getFooterText();
}
