/*
 * Thin wrappers over android.util.Log, each gated on the DEBUG constant, so with DEBUG false no
 * message reaches the system log. log and logDebug both write at debug level.
 */
package com.sellero.shop.util;

public class Logger {
    /**
     * Setting this to true turns on every method at once.
     */
    private static final boolean DEBUG = false;

    public static void log(String tag, String message) {
        if (DEBUG) {
            android.util.Log.d(tag, message);
        }
    }

    public static void logVerbose(String tag, String message) {
        if (DEBUG) {
            android.util.Log.v(tag, message);
        }
    }

    public static void logDebug(String tag, String message) {
        if (DEBUG) {
            android.util.Log.d(tag, message);
        }
    }

    public static void logInfo(String tag, String message) {
        if (DEBUG) {
            android.util.Log.i(tag, message);
        }
    }

    public static void logError(String tag, String message) {
        if (DEBUG) {
            android.util.Log.e(tag, message);
        }
    }

}
