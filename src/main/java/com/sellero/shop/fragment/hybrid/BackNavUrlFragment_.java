/*
 * create is the only way to get an instance because the constructor is private. The context lands
 * in mContext before initialize runs, and updateContext repeats that for a new context.
 */
package com.sellero.shop.fragment.hybrid;

import android.content.Context;

//添加了返回按钮的H5
@SuppressWarnings({"unused", "ConstantConditions"})
public final class BackNavUrlFragment_ extends BackNavUrlFragment {

    private Context mContext;

    private BackNavUrlFragment_(Context context) {
        mContext = context;
        initialize();
    }

    public static BackNavUrlFragment_ create(Context context) {
        return new BackNavUrlFragment_(context);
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
