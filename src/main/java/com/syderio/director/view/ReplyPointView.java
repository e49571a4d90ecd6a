package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * The refresh layout is typed RefreshLayout, alongside a RecyclerView, an ImageView and a TextView.
 */
public interface ReplyPointView {
    RecyclerView getRecyclerView();

    RefreshLayout getRefreshLayout();

    ImageView getEmptyView();

    TextView getErrorView();
}
