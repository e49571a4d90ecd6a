// Stand-in for the Tencent X5 web SDK (com.tencent.tbs:tbssdk) com.tencent.smtt.sdk.WebViewClient: the
// page callbacks that the X5 WebView stand-in forwards from the system web view.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

public class WebViewClient {

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    /**
     * Returns true when the app handles the URL itself; by default the web view loads it.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /**
     * By default a page with an SSL error is not loaded.
     */
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
