/*
 * Instances come only from the static create, since the constructor is private. It keeps the
 * context in mContext and runs initialize, and updateContext swaps in another context and runs
 * initialize once more.
 */
package com.sellero.shop.fragment.hybrid;

import android.content.Context;

//添加了返回按钮的toolbar的H5
@SuppressWarnings({"unused", "ConstantConditions"})
public final class BackNavToolbarFragment_ extends BackNavToolbarFragment {

    private Context mContext;

    private BackNavToolbarFragment_(Context context) {
        mContext = context;
        initialize();
    }

    public static BackNavToolbarFragment_ create(Context context) {
        return new BackNavToolbarFragment_(context);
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
