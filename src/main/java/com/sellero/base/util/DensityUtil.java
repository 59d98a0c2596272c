package com.sellero.base.util;

import android.content.Context;

/**
 * Converts dp and sp to pixels.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The same as {@link #dip2px(Context, float)}.
     */
    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    /**
     * The same as {@link #dip2px(Context, float)}.
     */
    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    /**
     * The same as {@link #dip2px(Context, float)}.
     */
    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
