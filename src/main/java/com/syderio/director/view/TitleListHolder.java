package com.syderio.director.view;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.a.f_2;

/**
 * A list with an f_2 header and a title.
 */
public interface TitleListHolder {

    RecyclerView getRecyclerView();

    f_2 getRefreshHeader();

    TextView getTitleView();
}
