/*
 * Gives a DragFloatActionButton, a RefreshRecyclerView, a SwipeRefreshLayout, an icon ImageView
 * and a title TextView. Apart from the button, these getters match ImageRefreshViews, but neither
 * interface extends the other.
 */
package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.DragFloatActionButton;
import com.syderio.director.widget.RefreshRecyclerView;

public interface FloatingButtonViews {

    DragFloatActionButton getFloatingButton();

    RefreshRecyclerView getRecyclerPanel();

    SwipeRefreshLayout getRefreshLayout();

    ImageView getIconImage();

    TextView getTitleText();
}
