/*
 * Pairs a photo list RefreshRecyclerView with an androidx SwipeRefreshLayout for callers to fill
 * and refresh.
 */
package com.syderio.director.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface AlbumModeAddPhotoDetailView {
    RefreshRecyclerView getPhotoListView();

    SwipeRefreshLayout getRefreshLayout();
}
