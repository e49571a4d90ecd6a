package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * The refresh layout here is an RefreshLayout, not a SwipeRefreshLayout.
 */
public interface ClassNoticeView {
    RecyclerView getRecycleView();

    RefreshLayout getSwipeRefreshLayout();

    ImageView getImageView();

    TextView getTextView();
}
