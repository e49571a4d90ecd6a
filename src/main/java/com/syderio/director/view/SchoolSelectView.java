/*
 * Exposes a RefreshRecyclerView with its androidx SwipeRefreshLayout, an ImageView and TextView
 * pair, and a separate confirm TextView.
 */
package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

public interface SchoolSelectView {
    TextView getTextView();

    RefreshRecyclerView getRefreshRecyclerView();

    SwipeRefreshLayout getSwipeRefreshLayout();

    ImageView getImageView();

    TextView getConfirmView();
}
