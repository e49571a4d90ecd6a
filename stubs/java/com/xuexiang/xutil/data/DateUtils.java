// Stand-in for XUtil's (com.xuexiang.xutil) DateUtils.
package com.xuexiang.xutil.data;

public final class DateUtils {
    private DateUtils() {
    }

    /** Now, in milliseconds since the epoch. */
    public static long getNowMills() {
        return System.currentTimeMillis();
    }
}
