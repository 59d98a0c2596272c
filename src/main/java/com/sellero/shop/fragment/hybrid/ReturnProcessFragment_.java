/*
 * Holds a Context privately and copies it into the inherited context field when built through
 * create and on each updateContext call.
 */
package com.sellero.shop.fragment.hybrid;

import android.content.Context;

//退换货流程
@SuppressWarnings({"unused", "ConstantConditions"})
public final class ReturnProcessFragment_ extends ReturnProcessFragment {

    private Context hostContext;

    private ReturnProcessFragment_(Context context) {
        hostContext = context;
        syncContext();
    }

    public static ReturnProcessFragment_ create(Context context) {
        return new ReturnProcessFragment_(context);
    }

    private void syncContext() {
        // Follows each write to hostContext, so the inherited field always matches it.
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
