package com.ogow.libs.views.ptr.util;

import android.content.res.Resources;

/**
 * Converts dp to pixels on the device's screen.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
