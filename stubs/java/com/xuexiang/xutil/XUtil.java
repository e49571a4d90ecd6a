// Stand-in for XUtil's (com.xuexiang.xutil) XUtil: keeps the application the utilities work with.
package com.xuexiang.xutil;

import android.app.Application;
import android.content.Context;

public final class XUtil {
    private static Application context;

    private XUtil() {
    }

    public static void init(Application application) {
        context = application;
    }

    public static Context getContext() {
        return context;
    }
}
