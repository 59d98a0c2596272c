/*
 * Creates PointsDetailFragment through a static factory. It keeps the inherited context field
 * equal to the private hostContext, setting it at construction and again on each updateContext
 * call.
 */
package com.sellero.shop.fragment.hybrid;

import android.content.Context;

//带积分明细入口的H5
@SuppressWarnings({"unused", "ConstantConditions"})
public final class PointsDetailFragment_ extends PointsDetailFragment {

    private Context hostContext;

    private PointsDetailFragment_(Context context) {
        hostContext = context;
        syncContext();
    }

    public static PointsDetailFragment_ create(Context context) {
        return new PointsDetailFragment_(context);
    }

    private void syncContext() {
        // Doing the copy in one place keeps the constructor and updateContext paths identical.
        context = hostContext;
    }

    /**
     * Force context change to load new values
     */
    public void updateContext(Context context) {
        hostContext = context;
        syncContext();
    }
}
