// Stand-in for Aliyun short-video SDK's core (com.aliyun.svideosdk.AlivcSdkCore). This machine has
// no Aliyun licence, so registration always refuses: registerAsync reports onError, never
// onSuccess. Log settings are kept.
package com.aliyun.svideosdk;

import android.content.Context;

import com.aliyun.svideosdk.common.AlivcSdkConfig;
import com.aliyun.svideosdk.license.ILicenseNativeInitCallback;

public class AlivcSdkCore {
    /** Reported to every registration and every crop: no licence is installed. */
    public static final int LICENSE_ERROR_NOT_FOUND = -1;
    public static final String LICENSE_ERROR_MESSAGE = "no Aliyun short-video licence on this machine";

    private static AlivcLogLevel logLevel = AlivcLogLevel.AlivcLogWarn;
    private static AlivcDebugLoggerLevel debugLoggerLevel = AlivcDebugLoggerLevel.AlivcDLClose;
    private static String logPath;

    public static void registerAsync(Context context, AlivcSdkConfig config, ILicenseNativeInitCallback callback) {
        new Thread(() -> callback.onError(LICENSE_ERROR_NOT_FOUND, LICENSE_ERROR_MESSAGE), "AlivcLicense").start();
    }

    public static void setLogLevel(AlivcLogLevel level) {
        logLevel = level;
    }

    public static void setDebugLoggerLevel(AlivcDebugLoggerLevel level) {
        debugLoggerLevel = level;
    }

    public static void setLogPath(String path) {
        logPath = path;
    }

    public enum AlivcLogLevel {
        AlivcLogVerbose,
        AlivcLogWarn
    }

    public enum AlivcDebugLoggerLevel {
        AlivcDLClose,
        AlivcDLAll
    }
}
