/*
 * Provides an image, a title, a RefreshRecyclerView and a SwipeRefreshLayout, naming the image
 * getter getImageView instead of getIconView.
 */
package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface RefreshListHolder {
    ImageView getImageView();

    TextView getTitleView();

    RefreshRecyclerView getRecyclerView();

    SwipeRefreshLayout getRefreshLayout();
}
