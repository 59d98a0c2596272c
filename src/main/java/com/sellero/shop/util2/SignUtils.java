package com.sellero.shop.util2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the signed parameters of the account service's requests.
 */
public class SignUtils {

    /**
     * A map of the given names and values, in order: toParamMap("a", "1", "b", "2").
     */
    public static Map<String, String> toParamMap(String... namesAndValues) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            params.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return params;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * "name=value" pairs joined by "&", in the order of {@code names}: the device id for
     * "device_id", the application's manifest meta-data of that name for the others ("" when
     * there is none).
     */
    public static String buildSignString(Context context, String[] names) {
        Bundle meta = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            meta = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            meta = null;
        }
        StringBuilder sign = new StringBuilder();
        for (String name : names) {
            String value = "device_id".equals(name) ? getDeviceId(context)
                    : (meta == null || meta.get(name) == null ? "" : String.valueOf(meta.get(name)));
            if (sign.length() > 0) {
                sign.append('&');
            }
            sign.append(name).append('=').append(value);
        }
        return sign.toString();
    }

    /**
     * The MD5 of the "name=value" pairs of the mobile check ("mobile" and "token"), joined by
     * "&" in the order of {@code names}; "" when it can not be computed.
     */
    public static String buildMobileSignString(Context context, String[] names, String mobile, String token) {
        StringBuilder sign = new StringBuilder();
        for (String name : names) {
            String value = "mobile".equals(name) ? mobile : ("token".equals(name) ? token : "");
            if (sign.length() > 0) {
                sign.append('&');
            }
            sign.append(name).append('=').append(value);
        }
        try {
            return Md5Utils.md5Hex(sign.toString());
        } catch (Exception e) {
            return "";
        }
    }
}
