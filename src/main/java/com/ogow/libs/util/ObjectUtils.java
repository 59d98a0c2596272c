package com.ogow.libs.util;

/**
 * Null-safe object comparison.
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    /**
     * True when both are null or {@code a.equals(b)}.
     */
    public static boolean isEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
