package com.syderio.director.view;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * The refresh layout is typed as RefreshLayout rather than SwipeRefreshLayout, so callers must use that
 * type.
 */
public interface AlbumMadeClassTaskDetailView {
    AppCompatImageView getNoMsgView();

    RecyclerView getRecycleView();

    RefreshLayout getSwipeRefreshLayout();

    TextView getNoTextView();
}
