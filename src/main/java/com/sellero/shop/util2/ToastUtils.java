/*
 * Static toast helpers that all check one global switch; while enabled is false, every call
 * returns without showing anything.
 */
package com.sellero.shop.util2;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

public class ToastUtils {
    /**
     * Public and static, so setting it anywhere mutes or restores toasts for all callers.
     */
    public static boolean enabled = true;

    /**
     * Throwing here means the class is used only through its static methods.
     */
    private ToastUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void showShort(Context context, CharSequence message) {
        if (enabled) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The int overloads take a string resource id.
     */
    public static void showShort(Context context, int message) {
        if (enabled) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showLong(Context context, CharSequence message) {
        if (enabled) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    public static void showLong(Context context, int message) {
        if (enabled) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * duration is passed straight to Toast.makeText, normally as LENGTH_SHORT or LENGTH_LONG.
     */
    public static void show(Context context, CharSequence message, int duration) {
        if (enabled) {
            Toast.makeText(context, message, duration).show();
        }
    }

    public static void show(Context context, int message, int duration) {
        if (enabled) {
            Toast.makeText(context, message, duration).show();
        }
    }

    private ViewGroup.LayoutParams layoutParams;
}
