/*
 * Static pass-throughs to android.util.Log, one per level (verbose, debug, info, error), each
 * handing its tag and message straight on.
 */
package com.syderio.director.util;

import android.util.Log;

/**
 * Log lines with a tag, one call per level.
 */
public class LogUtil {
    public static void v(String tag, String message) {
        Log.v(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
