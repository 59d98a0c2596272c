package com.ogow.libs.util;

/**
 * Finds the neighbours of a value in an array.
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /**
     * The element after the first one equal to {@code value}; past the end it wraps to the first
     * when {@code circular}, else null. Null when the value is not in the array.
     */
    public static <V> V findClosest(V[] array, V value, boolean circular) {
        int index = indexOf(array, value);
        if (index < 0) {
            return null;
        }
        if (index == array.length - 1) {
            return circular ? array[0] : null;
        }
        return array[index + 1];
    }

    /**
     * The element before the first one equal to {@code value}; before the start it wraps to the
     * last when {@code circular}, else null. Null when the value is not in the array.
     */
    public static <V> V findClosestBelow(V[] array, V value, boolean circular) {
        int index = indexOf(array, value);
        if (index < 0) {
            return null;
        }
        if (index == 0) {
            return circular ? array[array.length - 1] : null;
        }
        return array[index - 1];
    }

    private static <V> int indexOf(V[] array, V value) {
        if (array == null) {
            return -1;
        }
        for (int i = 0; i < array.length; i++) {
            if (ObjectUtils.isEqual(array[i], value)) {
                return i;
            }
        }
        return -1;
    }
}
