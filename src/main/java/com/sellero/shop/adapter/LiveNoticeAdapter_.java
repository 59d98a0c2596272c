/*
 * Builds the adapter around a given Context and copies that Context into the inherited injected
 * field; setContext later replaces both in the same way.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class LiveNoticeAdapter_ extends LiveNoticeAdapter {
    private Context context16;

    /**
     * The constructor is private, so instances come only from newInstance.
     */
    private LiveNoticeAdapter_(Context context) {
        context16 = context;
        injectContext();
    }

    public static LiveNoticeAdapter_ newInstance(Context context) {
        return new LiveNoticeAdapter_(context);
    }

    private void injectContext() {
        context = context16;
    }

    public void setContext(Context context) {
        context16 = context;
        injectContext();
    }
}
