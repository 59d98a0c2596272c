/*
 * The constructor is private, so instances come only from create, which stores the given context
 * in mContext and calls initialize. updateContext replaces mContext and calls initialize again for
 * the new context.
 */
package com.sellero.shop.fragment.hybrid;

import android.content.Context;

//添加了返回按钮的，必须登录才能使用的H5
@SuppressWarnings({"unused", "ConstantConditions"})
public final class BackNavLoginFragment_ extends BackNavLoginFragment {

    private Context mContext;

    private BackNavLoginFragment_(Context context) {
        mContext = context;
        initialize();
    }

    public static BackNavLoginFragment_ create(Context context) {
        return new BackNavLoginFragment_(context);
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
