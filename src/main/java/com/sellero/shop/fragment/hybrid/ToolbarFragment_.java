/*
 * Keeps the given Context in a private field, and instances come only from create because the
 * constructor is private. initialize has an empty body, so updateContext only replaces the stored
 * reference.
 */
package com.sellero.shop.fragment.hybrid;

import android.content.Context;

//拥有toolbar的H5
@SuppressWarnings({"unused", "ConstantConditions"})
public final class ToolbarFragment_ extends ToolbarFragment {

    private Context mContext;

    private ToolbarFragment_(Context context) {
        mContext = context;
        initialize();
    }

    public static ToolbarFragment_ create(Context context) {
        return new ToolbarFragment_(context);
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
