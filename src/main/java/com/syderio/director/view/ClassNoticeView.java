package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.a.f_2;

/**
 * The refresh layout here is an f_2, not a SwipeRefreshLayout.
 */
public interface ClassNoticeView {
    RecyclerView getRecyclerView();

    f_2 getRefreshLayout();

    ImageView getImageView();

    TextView getTextView();
}
