// Stand-in for the Tencent X5 web SDK (com.tencent.tbs:tbssdk)
// com.tencent.smtt.export.external.interfaces.IX5WebChromeClient: holds the full-screen view callback.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {

    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
