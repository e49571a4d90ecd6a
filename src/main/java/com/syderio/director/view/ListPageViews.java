/*
 * Exposes two RecyclerViews through separate getters, getListView and getMainList. It also gives a
 * header RelativeLayout, a footer LinearLayout, a ShadowLayout card and a SwipeRefreshLayout.
 */
package com.syderio.director.view;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lihang.ShadowLayout;

public interface ListPageViews {

    RecyclerView getListView();

    RelativeLayout getHeaderLayout();

    LinearLayout getFooterLayout();

    ShadowLayout getCardShadow();

    SwipeRefreshLayout getRefreshLayout();

    RecyclerView getMainList();
}
