/*
 * Builds the adapter around a given Context and copies it into the inherited injected field;
 * setContext replaces both the same way.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class MessageAdapter_ extends MessageAdapter {
    private Context context17;

    /**
     * The constructor is private, so instances come only from newInstance.
     */
    private MessageAdapter_(Context context) {
        context17 = context;
        injectContext();
    }

    public static MessageAdapter_ newInstance(Context context) {
        return new MessageAdapter_(context);
    }

    private void injectContext() {
        context = context17;
    }

    public void setContext(Context context) {
        context17 = context;
        injectContext();
    }
}
