/*
 * Exposes a list screen's widgets to code that holds only this interface: a RecyclerView, its
 * refresh container, an image and text pair, and two toolbar TextViews.
 */
package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * The refresh layout is typed RefreshLayout.
 */
public interface AlbumMadeClassTaskView {
    RecyclerView getRecycleView();

    RefreshLayout getSwipeRefreshLayout();

    ImageView getImageView();

    TextView getTextView();

    TextView getToolbarSubTitle();

    TextView getTitleDeleteView();
}
