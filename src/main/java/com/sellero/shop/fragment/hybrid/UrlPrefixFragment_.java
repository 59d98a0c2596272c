/*
 * Keeps the given Context in a private field, and instances come only from create because the
 * constructor is private. initialize has an empty body, so updateContext only replaces the stored
 * reference.
 */
package com.sellero.shop.fragment.hybrid;

import android.content.Context;

//url添加了前缀的H5
@SuppressWarnings({"unused", "ConstantConditions"})
public final class UrlPrefixFragment_ extends UrlPrefixFragment {

    private Context mContext;

    private UrlPrefixFragment_(Context context) {
        mContext = context;
        initialize();
    }

    public static UrlPrefixFragment_ create(Context context) {
        return new UrlPrefixFragment_(context);
    }

    private void initialize() {
    }

    /**
     * Force context change to load new values
     */
    public void updateContext(Context context) {
        mContext = context;
        initialize();
    }
}
