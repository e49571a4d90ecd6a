package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.a.f_2;

/**
 * Icon, list, title and an f_2 header. IconRowHolder2, 3 and 5 repeat this shape as separate
 * types.
 */
public interface IconRowHolder {

    ImageView getIconView();

    RecyclerView getRecyclerView();

    TextView getTitleView();

    f_2 getRefreshHeader();
}
