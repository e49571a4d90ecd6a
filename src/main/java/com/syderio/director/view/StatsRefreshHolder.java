package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.widget.AnchoredPopupWindow;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Mixes plain views with an RefreshLayout header and an AnchoredPopupWindow. The getter named for a map
 * container returns the popup window type, not a map.
 */
public interface StatsRefreshHolder {

    ImageView getIconView();

    TextView getNameView();

    RecyclerView getRecyclerView();

    /**
     * The return type is AnchoredPopupWindow, so callers get a popup window here.
     */
    AnchoredPopupWindow getMapContainer();

    RefreshLayout getRefreshHeader();

    TextView getSubtitleView();
}
