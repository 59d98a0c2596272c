package com.sellero.shop.util;

public class Logger {
    /**
     * A compile-time false turns every call into a no-op. Set it to true to send output to logcat.
     */
    private static final boolean DEBUG = false;

    public static void log(String paramString1, String paramString2) {
        if (DEBUG) {
            android.util.Log.d(paramString1, paramString2);
        }
    }

    public static void logVerbose(String paramString1, String paramString2) {
        if (DEBUG) {
            android.util.Log.v(paramString1, paramString2);
        }
    }

    public static void logDebug(String paramString1, String paramString2) {
        if (DEBUG) {
            android.util.Log.d(paramString1, paramString2);
        }
    }

    public static void logInfo(String paramString1, String paramString2) {
        if (DEBUG) {
            android.util.Log.i(paramString1, paramString2);
        }
    }

    public static void logError(String paramString1, String paramString2) {
        if (DEBUG) {
            android.util.Log.e(paramString1, paramString2);
        }
    }

}
