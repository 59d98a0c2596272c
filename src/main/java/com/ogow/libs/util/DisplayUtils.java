package com.ogow.libs.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;

/**
 * Screen sizes and click throttling.
 */
public final class DisplayUtils {

    private static long lastClickTime;

    private DisplayUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The height of the status bar from the system's dimension, 0 when it has none.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The height of the status bar above the activity's window content; falls back to
     * {@link #getStatusBarHeight(Context)} before the window is laid out.
     */
    public static int getStatusBarHeightForActivity(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top > 0 ? frame.top : getStatusBarHeight(activity);
    }

    /**
     * True when the previous click came less than {@code intervalMillis} ago; the click is
     * recorded only when it is let through.
     */
    public static synchronized boolean isFastClick(int intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
