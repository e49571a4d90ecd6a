/*
 * Accepts a TLS host only when it exactly matches the host given at construction and the
 * platform's default HttpsURLConnection verifier also accepts it for the session.
 */
package cn.jpush.sms.ssl;

import android.text.TextUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class HostMatchVerifier implements HostnameVerifier {

    private String expectedHost = null;

    public HostMatchVerifier(String host) {
        expectedHost = host;
    }

    @Override
    public final boolean verify(String host, SSLSession session) {
        SmsLogger.logDebug("host:" + host + " , checkHost:" + expectedHost);
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // The comparison is case-sensitive, and the default verifier runs only when the names
        // match.
        return TextUtils.equals(expectedHost, host)
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }
}
