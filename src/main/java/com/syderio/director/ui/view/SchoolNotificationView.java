package com.syderio.director.ui.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.widget.RefreshRecyclerView;

/**
 * The school notification list as its presenter sees it: a refreshable, paged list, plus the
 * picture and text shown when the list is empty.
 */
public interface SchoolNotificationView {
    RefreshRecyclerView getRecycleView();

    SwipeRefreshLayout getSwipeRefreshLayout();

    ImageView getImageView();

    TextView getTextView();
}
