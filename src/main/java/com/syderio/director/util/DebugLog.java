/*
 * Both tag-and-message methods have empty bodies, so calls produce no output.
 */
package com.syderio.director.util;

public class DebugLog {

    public static void logDebug(String tag, String message) {
    }

    public static void logInfo(String tag, String message) {
    }
}
