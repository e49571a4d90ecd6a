/*
 * Calls onLoadMore when a downward scroll leaves the last adapter row visible.
 */
package com.syderio.director.widget.googlephotos.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for more rows when the list is scrolled down to its last row.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // dy > 0 skips upward scrolls and layout passes. GridLayoutManager extends
        // LinearLayoutManager, so grids qualify too. The check runs on every such scroll event, so
        // onLoadMore can be called several times in a row.
        if (dy > 0 && layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
