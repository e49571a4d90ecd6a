package com.syderio.director.view;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.a.f_2;

/**
 * The refresh layout is typed as f_2 rather than SwipeRefreshLayout, so callers must use that
 * type.
 */
public interface AlbumMadeClassTaskDetailView {
    AppCompatImageView getAppCompatImageView();

    RecyclerView getRecyclerView();

    f_2 getRefreshLayout();

    TextView getTextView();
}
