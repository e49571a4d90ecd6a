package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.a.f_2;

/**
 * The refresh layout is typed f_2, alongside a RecyclerView, an ImageView and a TextView.
 */
public interface ReplyPointView {
    RecyclerView getRecyclerView();

    f_2 getRefreshLayout();

    ImageView getImageView();

    TextView getTextView();
}
