/*
 * Returns a RefreshRecyclerView, a SwipeRefreshLayout, an icon ImageView and a title TextView.
 * FloatingButtonViews declares these four getters too, plus a floating button.
 */
package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface ImageRefreshViews {

    RefreshRecyclerView getRecyclerPanel();

    SwipeRefreshLayout getRefreshLayout();

    ImageView getIconImage();

    TextView getTitleText();
}
