/*
 * Stand-in for AutoLayout (com.zhy.autolayout): dimension checks used by auto-scaled views.
 */
package com.zhy.autolayout.utils;

import android.util.TypedValue;

/**
 * Tells whether a resolved dimension was written in pixels.
 */
public class DimenUtils {
    private DimenUtils() {
    }

    public static boolean isPxVal(TypedValue value) {
        return value != null && value.type == TypedValue.TYPE_DIMENSION
                && ((value.data >> TypedValue.COMPLEX_UNIT_SHIFT) & TypedValue.COMPLEX_UNIT_MASK)
                == TypedValue.COMPLEX_UNIT_PX;
    }
}
