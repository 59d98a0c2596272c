package com.ogow.libs.views.ptr.util;

/**
 * Converts dp to pixels on the device's screen.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dp2px(float dp) {
        return DensityUtils.dp(dp);
    }
}
