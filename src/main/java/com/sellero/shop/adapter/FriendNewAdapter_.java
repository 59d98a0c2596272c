/*
 * Makes a FriendNewAdapter through create and keeps the parent's context field equal to
 * rootContext after construction and after every setContext call.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class FriendNewAdapter_ extends FriendNewAdapter {
    private Context rootContext;

    private FriendNewAdapter_(Context context) {
        rootContext = context;
        applyContext();
    }

    public static FriendNewAdapter_ create(Context context) {
        return new FriendNewAdapter_(context);
    }

    private void applyContext() {
        context = rootContext;
    }

    public void setContext(Context context) {
        rootContext = context;
        applyContext();
    }
}
