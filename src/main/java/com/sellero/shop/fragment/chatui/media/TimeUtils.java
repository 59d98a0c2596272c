package com.sellero.shop.fragment.chatui.media;

import java.util.Locale;

/**
 * Time formatting for the chat list.
 */
public class TimeUtils {

    /**
     * Formats a length in seconds as m:ss, e.g. 75 as "1:15".
     */
    public static String formatClock(long seconds) {
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
