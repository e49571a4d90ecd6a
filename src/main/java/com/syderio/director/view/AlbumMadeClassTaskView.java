package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.a.f_2;

/**
 * The refresh layout is typed f_2. The three TextView getters differ only by suffix.
 */
public interface AlbumMadeClassTaskView {
    RecyclerView getRecyclerView();

    f_2 getRefreshLayout();

    ImageView getImageView();

    TextView getTextView();

    TextView getTextView2();

    TextView getTextView3();
}
