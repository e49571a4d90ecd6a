/*
 * Exposes a WebView together with toolbar and bottom LinearLayouts, a header RelativeLayout, title
 * and progress TextViews and a back ImageView.
 */
package com.syderio.director.view;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public interface WebPageViews {

    LinearLayout getToolbarLayout();

    RelativeLayout getHeaderLayout();

    TextView getTitleText();

    TextView getProgressText();

    WebView getWebView();

    LinearLayout getBottomLayout();

    ImageView getBackImage();
}
