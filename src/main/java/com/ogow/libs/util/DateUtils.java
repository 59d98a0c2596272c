package com.ogow.libs.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Times of the live rooms. The server sends a time either as seconds (or milliseconds) since the
 * epoch, or as "yyyy-MM-dd HH:mm:ss"; these read both into milliseconds. An empty or unreadable
 * time is 0.
 */
public final class DateUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * The same as {@link #currentTimeMillis()}.
     */
    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * The milliseconds between the given server time and now: how far the device clock runs
     * ahead of the server's.
     */
    public static long getElapsedMillis(String serverTime) {
        long server = toTimestamp(serverTime);
        return server == 0 ? 0 : System.currentTimeMillis() - server;
    }

    /**
     * The same as {@link #getElapsedMillis(String)}.
     */
    public static long toServerTimestamp(String serverTime) {
        return getElapsedMillis(serverTime);
    }

    public static long parseToMillis(String time) {
        return toTimestamp(time);
    }

    public static long toTimestamp(String time) {
        if (time == null || time.trim().isEmpty()) {
            return 0;
        }
        String value = time.trim();
        if (value.matches("\\d+")) {
            long number = Long.parseLong(value);
            // Ten digits or fewer are seconds.
            return value.length() <= 10 ? number * 1000 : number;
        }
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(value).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
