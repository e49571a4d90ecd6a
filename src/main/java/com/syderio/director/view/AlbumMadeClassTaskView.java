package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * The refresh layout is typed RefreshLayout. The three TextView getters differ only by suffix.
 */
public interface AlbumMadeClassTaskView {
    RecyclerView getRecyclerView();

    RefreshLayout getRefreshLayout();

    ImageView getImageView();

    TextView getTextView();

    TextView getTextView2();

    TextView getTextView3();
}
