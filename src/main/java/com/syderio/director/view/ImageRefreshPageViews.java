/*
 * Supplies a RefreshRecyclerView, a SwipeRefreshLayout, an ImageView and an empty-hint TextView.
 * ImageRefreshViews has the same widget types, named getRecyclerPanel, getIconImage and
 * getTitleText instead.
 */
package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface ImageRefreshPageViews {

    RefreshRecyclerView getRecyclerView();

    SwipeRefreshLayout getRefreshLayout();

    ImageView getImageView();

    TextView getEmptyHintView();
}
