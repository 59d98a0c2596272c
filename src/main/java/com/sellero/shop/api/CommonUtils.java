/*
 * Static helpers with no shared state besides the format constants: number and date formats, a
 * reflection dump that the response beans use as their toString, phone masking, a recursive search
 * for focusable views, and checks for assets, external storage, GPS and running services. One
 * helper starts a phone call. Each method stands alone, and no call order is required.
 */
package com.sellero.shop.api;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CommonUtils {

    private static final boolean DEBUG = false;
    private static final int TIMEOUT_MS = 3000;

    /**
     * Drops trailing zeros and keeps at most two decimals, so 3.50 prints as "3.5" and 3.00 prints
     * as "3".
     */
    public static final DecimalFormat FORMAT_PLAIN = new DecimalFormat("#####.##");

    /**
     * Always prints two decimals with at least one integer digit, so 0.5 prints as "0.50" and 12
     * prints as "12.00".
     */
    public static final DecimalFormat FORMAT_PRICE = new DecimalFormat("####0.00");

    /**
     * Always prints one decimal, so 2 prints as "2.0".
     */
    public static final DecimalFormat FORMAT_ONE_DECIMAL = new DecimalFormat("####0.0");

    /**
     * Year, month and day joined by dots. It uses the device locale, while the formats below are
     * fixed to Simplified Chinese.
     */
    public static final SimpleDateFormat DATE_FORMAT_DOT = new SimpleDateFormat(
            "yyyy.MM.dd", Locale.getDefault());

    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);

    public static final SimpleDateFormat DATE_FORMAT_CHINESE = new SimpleDateFormat(
            "MM月dd日?", Locale.SIMPLIFIED_CHINESE);
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm",
            Locale.SIMPLIFIED_CHINESE);

    /**
     * Dump field values of a class instance.
     */
    public static String dumpFields(Object obj) {
        // Only public fields are listed, because getFields skips private ones. Inherited public
        // fields are included. Each field gives one "name: value" line. If an exception occurs, it
        // is printed and the lines built so far are returned.
        StringBuffer buf = new StringBuffer();
        Class<?> cls = obj.getClass();
        Field[] fields = cls.getFields();
        try {
            for (int i = 0; i < fields.length; ++i) {
                buf.append(fields[i].getName() + ": " + fields[i].get(obj) + "\n");
            }
        } catch (IllegalAccessException iae) {
            iae.printStackTrace();
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buf.toString();
    }


    /**
     * Keeps only the first and last characters, with exactly four stars between them whatever the
     * length: "12345" becomes "1****5". Null, empty and inputs of one or two characters are
     * returned unchanged.
     */
    public static String maskPhone(String phone) {
        if (!TextUtils.isEmpty(phone) && phone.length() > 2) {
            return phone.substring(0, 1) + "****" + phone.substring(phone.length() - 1, phone.length());
        } else {
            return phone;
        }
    }

    /**
     * Depth-first search that stops at the first focusable descendant. The parent's own
     * focusability is not checked, and a null parent gives false.
     */
    public static boolean hasFocusableChild(ViewGroup parent) {
        if (parent != null) {
            int size = parent.getChildCount();
            for (int i = 0; i < size; ++i) {
                View view = parent.getChildAt(i);
                if (view.isFocusable()) {
                    return true;
                }
                if (view instanceof  ViewGroup) {
                    if (hasFocusableChild((ViewGroup) view)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A missing asset makes open throw IOException, which leads to false. Otherwise the opened
     * stream is closed in finally before the true result is returned.
     */
    public static boolean assetExists(Context context, String fileName) {
        InputStream is = null;
        try {
            is = context.getResources().getAssets().open(fileName);
            return is != null;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 检查SD卡是否存在.
     */
    public static boolean isSdcardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static void callPhone(final Context context, final String phoneNumber) {
        // Null or empty numbers return without starting anything.
        if (phoneNumber == null || "".equals(phoneNumber)) {
            return;
        }
        // ACTION_CALL places the call directly rather than opening the dialer, so the CALL_PHONE
        // permission must be granted.
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                + phoneNumber)));
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network-based location being on does not count.
        return locManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }

    /**
     * 检查服务是否运行.
     */
    public static boolean isServiceRunning(Context context, String clazzname) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // All running services returned are checked, against the exact full class name.
        List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (runningServices.size() > 0) {
            for (int i = 0; i < runningServices.size(); i++) {
                if (runningServices.get(i).service.getClassName().equals(clazzname)) {
                    return true;
                }
            }
        }
        return false;
    }
}
