// Stand-in for Tencent Bugly (com.tencent.bugly:crashreport) com.tencent.bugly.crashreport.CrashReport:
// keeps the user id, scene tag and user data it is given and logs caught exceptions with
// android.util.Log; no report is sent anywhere.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class CrashReport {
    private static final String TAG = "CrashReport";

    private static Context appContext;
    private static boolean developmentDevice;
    private static String userId;
    private static int userSceneTag;
    private static final Map<String, String> userData = new LinkedHashMap<>();

    public static synchronized void initCrashReport(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        developmentDevice = isDevelopmentDevice;
    }

    public static synchronized void setUserId(String id) {
        userId = id;
    }

    public static synchronized void setUserSceneTag(Context context, int tagId) {
        userSceneTag = tagId;
    }

    public static synchronized void putUserData(Context context, String key, String value) {
        userData.put(key, value);
    }

    /**
     * Logs an exception the app caught, with the user id and scene tag it would be filed under.
     */
    public static synchronized void postCatchedException(Throwable thr) {
        Log.e(TAG, "caught exception (user " + userId + ", scene " + userSceneTag + ", data " + userData + ")", thr);
    }
}
