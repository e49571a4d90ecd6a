/*
 * Static logging helpers that share one level threshold. logLevel starts at Log.ASSERT, which
 * ranks above Log.DEBUG, so each method returns at its guard and writes nothing.
 */
package com.syderio.director.util;

import android.util.Log;

public class AppLog {
    private static int logLevel = Log.ASSERT;
    private static final Object lock = new Object();

    public static void logError(String message, Throwable t) {
        if (logLevel > Log.DEBUG) {
            return;
        }
    }

    public static void logThrowable(Throwable t) {
        if (logLevel > Log.DEBUG) {
            return;
        }
    }

    public static void logMessage(String message) {
        if (logLevel > Log.DEBUG) {
            return;
        }
    }
}
