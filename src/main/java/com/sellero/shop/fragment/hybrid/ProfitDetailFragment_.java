/*
 * Holds a Context privately and copies it into the inherited context field when built through
 * create and on each updateContext call.
 */
package com.sellero.shop.fragment.hybrid;

import android.content.Context;

//带明细入口的H5，明细为固定地址
@SuppressWarnings({"unused", "ConstantConditions"})
public final class ProfitDetailFragment_ extends ProfitDetailFragment {

    private Context hostContext;

    private ProfitDetailFragment_(Context context) {
        hostContext = context;
        syncContext();
    }

    public static ProfitDetailFragment_ create(Context context) {
        return new ProfitDetailFragment_(context);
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
