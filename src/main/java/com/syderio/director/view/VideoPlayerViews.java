/*
 * Gives a title TextView, a RefreshRecyclerView, a SwipeRefreshLayout, a cover ImageView, a
 * FrameLayout player container and a CacheVideoView, so callers reach list and playback widgets
 * through one interface.
 */
package com.syderio.director.view;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.CacheVideoView;
import com.syderio.director.widget.RefreshRecyclerView;

public interface VideoPlayerViews {

    TextView getTitleText();

    RefreshRecyclerView getRecyclerPanel();

    SwipeRefreshLayout getRefreshLayout();

    ImageView getCoverImage();

    FrameLayout getPlayerContainer();

    CacheVideoView getVideoView();
}
