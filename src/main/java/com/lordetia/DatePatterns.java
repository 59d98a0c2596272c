/*
 * Date and date-time pattern strings in day-month-year, year-month-day and month-day-year order.
 */
package com.lordetia;

public final class DatePatterns {

    public static final String DATE_DMY = "dd-MM-yyyy";
    public static final String DATE_YMD = "yyyy-MM-dd";
    public static final String DATE_MDY = "MM-dd-yyyy";
    /**
     * hh with aa gives a 12-hour clock plus an AM/PM marker, so 14:05 becomes 02:05 PM; the HH
     * patterns keep 14:05.
     */
    public static final String DATE_DMY_TIME_12H = "dd-MM-yyyy hh:mm aa";
    public static final String DATE_YMD_TIME_12H = "yyyy-MM-dd hh:mm aa";
    public static final String DATE_MDY_TIME_12H = "MM-dd-yyyy hh:mm aa";
    public static final String DATE_DMY_TIME_24H = "dd-MM-yyyy HH:mm";
    public static final String DATE_YMD_TIME_24H = "yyyy-MM-dd HH:mm";
    public static final String DATE_MDY_TIME_24H = "MM-dd-yyyy HH:mm";

    private DatePatterns() {
    }
}
