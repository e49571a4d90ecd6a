// Stand-in for Tencent Bugly (com.tencent.bugly:crashreport) com.tencent.bugly.Bugly: keeps the app id
// and starts the local CrashReport; nothing is uploaded.
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class Bugly {
    static String appId;
    static boolean debug;

    public static synchronized void init(Context context, String appId, boolean isDebug) {
        Bugly.appId = appId;
        Bugly.debug = isDebug;
        CrashReport.initCrashReport(context);
    }
}
