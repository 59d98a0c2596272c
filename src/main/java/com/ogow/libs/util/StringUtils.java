package com.ogow.libs.util;

import java.util.regex.Pattern;

/**
 * Text helpers.
 */
public final class StringUtils {

    private static final StringUtils INSTANCE = new StringUtils();

    private StringUtils() {
    }

    public static StringUtils getInstance() {
        return INSTANCE;
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * Splits {@code text} at each {@code separator} and returns the part at {@code index}; "" when
     * the text is null or has no such part.
     */
    public String splitAndGet(String text, int index, String separator) {
        if (text == null) {
            return "";
        }
        String[] parts = text.split(Pattern.quote(separator));
        return index >= 0 && index < parts.length ? parts[index] : "";
    }
}
