/*
 * Exposes seven TextViews, a RecyclerView and a SwipeRefreshLayout.
 */
package com.syderio.director.view;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface MessageListViews {

    TextView getTitleText();

    TextView getSubtitleText();

    TextView getCaptionText();

    /**
     * This is the one getter missing from ChannelListViews and TabListViews, which otherwise
     * declare the same members as this interface.
     */
    TextView getBadgeText();

    TextView getStatusText();

    TextView getSummaryText();

    RecyclerView getRecyclerView();

    SwipeRefreshLayout getRefreshLayout();

    TextView getFooterText();
}
