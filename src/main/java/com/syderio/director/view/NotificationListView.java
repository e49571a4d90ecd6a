package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * The refresh layout is typed RefreshLayout, and the two TextView getters differ only by suffix.
 */
public interface NotificationListView {
    TextView getTextView();

    RecyclerView getRecyclerView();

    RefreshLayout getRefreshLayout();

    ImageView getImageView();

    TextView getTextView2();
}
