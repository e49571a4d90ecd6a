/*
 * Exposes an AppCompatImageView icon, a title, a RefreshRecyclerView, a SwipeRefreshLayout and one
 * plain View, all reached through a single implementing object.
 */
package com.syderio.director.view;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface IconTitleHolder {

    AppCompatImageView getIconImage();

    TextView getTitleView();

    RefreshRecyclerView getRecyclerView();

    SwipeRefreshLayout getRefreshLayout();

    View getDividerView();
}
