package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Declares four RecyclerView and four ImageView getters. Only the numeric suffix tells them apart,
 * so renumbering changes which widget callers receive.
 */
public interface ChatGroupAllView {
    TextView getTextView();

    RecyclerView getRecyclerView();

    TextView getTextView2();

    ImageView getImageView();

    ImageView getImageView2();

    RecyclerView getRecyclerView2();

    TextView getTextView3();

    TextView getTextView4();

    SwipeRefreshLayout getSwipeRefreshLayout();

    RecyclerView getRecyclerView3();

    ImageView getImageView3();

    ImageView getImageView4();

    RecyclerView getRecyclerView4();
}
