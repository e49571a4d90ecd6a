// Stand-in for the Tencent X5 web SDK (com.tencent.tbs:tbssdk)
// com.tencent.smtt.export.external.interfaces.SslError: the SSL error a page load met (the app reads
// nothing of it).
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
