// Stand-in for the Tencent X5 web SDK (com.tencent.tbs:tbssdk) com.tencent.smtt.sdk.QbSdk: no X5 core
// is downloaded or loaded, so initX5Environment reports that the core is unavailable and the app uses
// the system web view.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class QbSdk {
    static boolean downloadWithoutWifi;
    static final Map<String, Object> tbsSettings = new HashMap<>();

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static synchronized void setDownloadWithoutWifi(boolean enabled) {
        downloadWithoutWifi = enabled;
    }

    public static synchronized void initTbsSettings(Map<String, Object> settings) {
        tbsSettings.putAll(settings);
    }

    /**
     * Answers on the main thread, after this call returns: the X5 core is not available.
     */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onViewInitFinished(false));
    }
}
