/*
 * Keeps the given Context in a private field, and instances come only from create because the
 * constructor is private. initialize has an empty body, so updateContext only replaces the stored
 * reference.
 */
package com.sellero.shop.fragment.hybrid;

import android.content.Context;

//登录检查后向H5回传用户信息
@SuppressWarnings({"unused", "ConstantConditions"})
public final class UserInfoFragment_ extends UserInfoFragment {

    private Context mContext;

    private UserInfoFragment_(Context context) {
        mContext = context;
        initialize();
    }

    public static UserInfoFragment_ create(Context context) {
        return new UserInfoFragment_(context);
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
