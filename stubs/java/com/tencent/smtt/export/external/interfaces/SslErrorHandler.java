// Stand-in for the Tencent X5 web SDK (com.tencent.tbs:tbssdk)
// com.tencent.smtt.export.external.interfaces.SslErrorHandler: answers an SSL error of the system web view.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void cancel();
}
