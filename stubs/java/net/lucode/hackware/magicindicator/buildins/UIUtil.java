/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): size conversion helper.
 */
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

/**
 * Unit conversions for indicator sizes.
 */
public final class UIUtil {
    private UIUtil() {
    }

    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
