package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.widget.AnchoredPopupWindow;
import com.scwang.smart.refresh.layout.a.f_2;

/**
 * Mixes plain views with an f_2 header and an AnchoredPopupWindow. The getter named for a map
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

    f_2 getRefreshHeader();

    TextView getSubtitleView();
}
