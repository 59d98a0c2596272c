package com.sellero.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

/**
 * Identifies the device to the server.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The Android id of the device, "" when it has none.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
