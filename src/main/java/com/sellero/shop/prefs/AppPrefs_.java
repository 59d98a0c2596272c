/*
 * Binds each setting of AppPrefs to a key of the same name in the private "AppPrefs" preferences
 * file. Each accessor returns a field object for reading or writing that key.
 */
package com.sellero.shop.prefs;

import android.content.Context;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * Generated form of {@link AppPrefs}: one field accessor per setting, in the preferences file
 * "AppPrefs".
 */
public final class AppPrefs_ extends SharedPreferencesHelper {

    public AppPrefs_(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        super(context.getSharedPreferences("AppPrefs", 0));
    }

    public StringPrefField shopDetailUrl() {
        return stringField("shopDetailUrl", "");
    }

    public StringPrefField couponDetailUrl() {
        return stringField("couponDetailUrl", "");
    }

    public StringPrefField productDetailUrl() {
        return stringField("productDetailUrl", "");
    }

    public StringPrefField allCategoryUrl() {
        return stringField("allCategoryUrl", "");
    }

    public StringPrefField lifeOrderUrl() {
        return stringField("lifeOrderUrl", "");
    }

    /**
     * Reads false until a value is stored.
     */
    public BooleanPrefField openRedPacket() {
        return booleanField("openRedPacket", false);
    }

    public StringPrefField redPacketHint() {
        return stringField("redPacketHint", "");
    }

    public StringPrefField key() {
        return stringField("key", "");
    }

    public StringPrefField sessKey() {
        return stringField("sessKey", "");
    }

    /**
     * Defaults to "0" instead of "", so parsing it as a number works before any count is stored.
     */
    public StringPrefField serviceMessCount() {
        return stringField("serviceMessCount", "0");
    }

    /**
     * Empty until a home page reply has been stored.
     */
    public StringPrefField homeData() {
        return stringField("homeData", "");
    }

    public StringPrefField homeHeaderData() {
        return stringField("homeHeaderData", "");
    }
}
