/*
 * Exposes a WebView, an app bar View and an androidx SwipeRefreshLayout to callers.
 */
package com.syderio.director.view;

import android.view.View;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface InformationDetailView {
    View getAppBar();

    WebView getWebView();

    SwipeRefreshLayout getSwipeRefreshLayout();
}
