/*
 * Creates LoginCheckFragment through a static factory that stores the passed context in mContext.
 * updateContext replaces that context and runs initialize again, which has an empty body.
 */
package com.sellero.shop.fragment.hybrid;

import android.content.Context;

//必须登录才能使用的H5
@SuppressWarnings({"unused", "ConstantConditions"})
public final class LoginCheckFragment_ extends LoginCheckFragment {

    private Context mContext;

    private LoginCheckFragment_(Context context) {
        mContext = context;
        initialize();
    }

    public static LoginCheckFragment_ create(Context context) {
        return new LoginCheckFragment_(context);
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
