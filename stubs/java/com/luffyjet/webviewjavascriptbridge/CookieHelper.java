/*
 * Stand-in for WebViewJavascriptBridge (com.luffyjet.webviewjavascriptbridge): keeps the cookie
 * string of each host in the app's preferences, so pages can get it back on the next load.
 */
package com.luffyjet.webviewjavascriptbridge;

import android.content.Context;
import android.content.SharedPreferences;

public final class CookieHelper {

    private static final String PREFS = "wvjb_cookies";

    private CookieHelper() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveCookie(Context context, String host, String cookie) {
        prefs(context).edit().putString(host, cookie).apply();
    }

    /**
     * The kept cookie string of {@code host}, "" when none.
     */
    public static String getCookie(Context context, String host) {
        return prefs(context).getString(host, "");
    }

    /**
     * Forgets every kept cookie.
     */
    public static void clearCookies(Context context) {
        prefs(context).edit().clear().apply();
    }
}
