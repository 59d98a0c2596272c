/*
 * Keeps one app-wide context in a static field for code that has none of its own, and reads device
 * identifiers through the system services. Until init runs, getContext, get and getInstance give
 * null and getDeviceId gives "". The readers that take their own context turn a null value or any
 * runtime failure into an empty string.
 */
package com.ogow.libs.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Holds the application context, set once by the application at start, and reads the device's
 * identifiers. An identifier that can not be read (no permission, no SIM) is "".
 */
public final class AppContext {

    private static Context context;

    private AppContext() {
    }

    /**
     * Called by the application's onCreate.
     */
    public static void init(Context appContext) {
        // Storing the application context when there is one keeps the static field from holding an
        // activity past its life. A second call replaces the first value.
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * get and getInstance return the same field as getContext.
     */
    public static Context get() {
        return context;
    }

    public static Context getInstance() {
        return context;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (RuntimeException e) {
            // A missing permission shows up as a SecurityException, which is a runtime exception,
            // so it also ends here with an empty string.
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            // If the TelephonyManager is null, a NullPointerException is thrown here, and the
            // catch turns it into an empty string.
            String imei = telephony(context).getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi(Context context) {
        try {
            String imsi = telephony(context).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (RuntimeException e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIccid(Context context) {
        try {
            String iccid = telephony(context).getSimSerialNumber();
            return iccid == null ? "" : iccid;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * The network operator's name.
     */
    public static String getCarrier(Context context) {
        try {
            String carrier = telephony(context).getNetworkOperatorName();
            return carrier == null ? "" : carrier;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * The Android id of the device.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        // Before init has run, there is no context to read the setting from.
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * getSystemService may return null here, so callers depend on their catch for that case.
     */
    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
