/*
 * Returns an icon ImageView, a title TextView, a RecyclerView and a SwipeRefreshLayout, the same
 * four getters that ImagePanelViews declares as a separate type.
 */
package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface ImageListPanelViews {

    ImageView getIconImage();

    TextView getTitleText();

    RecyclerView getRecyclerView();

    SwipeRefreshLayout getRefreshLayout();
}
