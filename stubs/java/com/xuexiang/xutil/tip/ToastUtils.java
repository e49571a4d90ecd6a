// Stand-in for XUtil's (com.xuexiang.xutil) ToastUtils.
package com.xuexiang.xutil.tip;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.xuexiang.xutil.XUtil;

public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    /** Shows the message briefly, from any thread. */
    public static void toast(CharSequence message) {
        if (XUtil.getContext() == null) {
            return;
        }
        MAIN.post(() -> Toast.makeText(XUtil.getContext(), message, Toast.LENGTH_SHORT).show());
    }
}
