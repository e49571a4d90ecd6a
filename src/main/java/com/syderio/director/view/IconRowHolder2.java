/*
 * Repeats IconRowHolder's four getters as its own type, so an IconRowHolder implementer doesn't
 * satisfy it.
 */
package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface IconRowHolder2 {
    ImageView getIconView();

    RecyclerView getRecyclerView();

    TextView getTitleView();

    RefreshLayout getRefreshHeader();
}
