/*
 * Private constructor plus static getInstance_ factory. The Context goes into context_, rebind
 * swaps it for another, and both paths run init_, which does nothing.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

public final class GoHomeHandler_ extends GoHomeHandler {
    private Context context_;

    private GoHomeHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static GoHomeHandler_ getInstance_(Context context) {
        return new GoHomeHandler_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
