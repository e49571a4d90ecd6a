/*
 * Offers an icon, a name view, a RecyclerView and a RefreshLayout header, with no
 * SwipeRefreshLayout.
 */
package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface IconRefreshHolder {
    ImageView getIconView();

    RecyclerView getRecyclerView();

    TextView getNameView();

    RefreshLayout getRefreshHeader();
}
