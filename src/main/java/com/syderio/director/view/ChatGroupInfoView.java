package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Declares two RelativeLayout, two ImageView and two TextView getters plus a Switch. Numbered
 * getters differ only by their suffix.
 */
public interface ChatGroupInfoView {
    TextView getTextView();

    ImageView getImageView();

    RelativeLayout getRelativeLayout();

    RelativeLayout getRelativeLayout2();

    TextView getTextView2();

    ImageView getImageView2();

    Switch getSwitch();

    SwipeRefreshLayout getSwipeRefreshLayout();

    RecyclerView getRecyclerView();
}
