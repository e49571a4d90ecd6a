/*
 * Bundles a ProgressWebView, a NestedScrollView, a RecyclerView, header and footer layouts, and
 * title and subtitle texts, so callers reach every view through one implementing object.
 */
package com.syderio.director.view;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.widget.ProgressWebView;

/**
 * webview holder
 */
public interface WebHolder {

    LinearLayout getFooterLayout();

    TextView getTitleView();

    RecyclerView getRecyclerView();

    NestedScrollView getScrollContainer();

    ProgressWebView getWebView();

    RelativeLayout getHeaderLayout();

    TextView getSubtitleView();
}
