package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Icon, list, title and an RefreshLayout header. IconRowHolder2, 3 and 5 repeat this shape as separate
 * types.
 */
public interface IconRowHolder {

    ImageView getIconView();

    RecyclerView getRecyclerView();

    TextView getTitleView();

    RefreshLayout getRefreshHeader();
}
