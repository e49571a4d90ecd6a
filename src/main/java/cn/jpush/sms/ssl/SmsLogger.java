/*
 * Logging helpers that check SMSSDK.DEBUG_MODE before producing any text; logResponse reads the
 * code and message from a response.
 */
package cn.jpush.sms.ssl;

import cn.jpush.sms.SMSSDK;
import cn.jpush.sms.model.SmsResponse;

public final class SmsLogger {
    public static void logResponse(SmsResponse response) {
        // A null response is skipped.
        if (response != null) {
            int code = response.getCode();
            String msg = response.getMessage();
            if (SMSSDK.DEBUG_MODE) {
                String text = "code=" + code + "-----msg=" + msg;
            }
        }
    }

    public static void logError(String msg) {
        if (SMSSDK.DEBUG_MODE) {
        }
    }

    public static void logDebug(String msg) {
        if (SMSSDK.DEBUG_MODE) {
        }
    }
}
