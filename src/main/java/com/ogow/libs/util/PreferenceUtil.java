/*
 * Stores and reads app settings as key-value pairs in one private SharedPreferences file, with one
 * overload per type: String, int, long and boolean. Every method opens the same file through
 * prefs, so a value written by any put is visible to the matching get. Writes go through apply,
 * which updates the in-memory copy at once and saves to disk in the background. A key must be read
 * with the type it was written with, or SharedPreferences throws ClassCastException.
 */
package com.ogow.libs.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings in one shared preferences file.
 */
public final class PreferenceUtil {

    private static final String NAME = "ogow_preferences";

    private PreferenceUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file readable by this app only, and the platform returns the same
        // instance for the same name, so calling this on every access is cheap.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void put(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void put(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        // The static type String of value picks the String overload of put.
        put(context, key, value);
    }

    /**
     * The same as {@link #putString(Context, String, String)}.
     */
    public static void save(Context context, String key, String value) {
        put(context, key, value);
    }

    public static String get(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static int get(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static long get(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    /**
     * The stored text, or "" when none is stored.
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
