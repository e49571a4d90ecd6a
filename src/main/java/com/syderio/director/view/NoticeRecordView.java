/*
 * Exposes a RefreshRecyclerView with its androidx SwipeRefreshLayout, plus an ImageView and a
 * TextView returned by generically named getters.
 */
package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface NoticeRecordView {
    RefreshRecyclerView getRefreshRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();

    ImageView getImageView();

    TextView getTextView();
}
