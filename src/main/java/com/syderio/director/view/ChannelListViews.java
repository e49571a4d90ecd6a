/*
 * Exposes six TextViews, a RecyclerView and a SwipeRefreshLayout. TabListViews declares identical
 * getters and MessageListViews adds getBadgeText, yet Java treats the three as unrelated
 * interfaces.
 */
package com.syderio.director.view;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface ChannelListViews {

    TextView getTitleText();

    TextView getSubtitleText();

    TextView getCaptionText();

    TextView getStatusText();

    TextView getSummaryText();

    RecyclerView getRecyclerView();

    SwipeRefreshLayout getRefreshLayout();

    TextView getFooterText();
}
