// Stand-in for XUI's (com.xuexiang.xui) XUI: keeps the application the UI library works with.
package com.xuexiang.xui;

import android.app.Application;

public final class XUI {
    private static Application context;

    private XUI() {
    }

    public static void init(Application application) {
        context = application;
    }
}
