package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.a.f_2;

/**
 * Same shape as IconRowHolder, but a separate type.
 */
public interface IconRowHolder5 {

    ImageView getIconView();

    RecyclerView getRecyclerView();

    TextView getTitleView();

    f_2 getRefreshHeader();
}
