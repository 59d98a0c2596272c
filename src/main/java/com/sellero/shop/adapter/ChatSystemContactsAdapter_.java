/*
 * Creates a ChatSystemContactsAdapter via create; the private constructor and setContext each save
 * the context in rootContext and then copy it into the inherited context field.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class ChatSystemContactsAdapter_ extends ChatSystemContactsAdapter {
    private Context rootContext;

    private ChatSystemContactsAdapter_(Context context) {
        rootContext = context;
        applyContext();
    }

    public static ChatSystemContactsAdapter_ create(Context context) {
        return new ChatSystemContactsAdapter_(context);
    }

    private void applyContext() {
        context = rootContext;
    }

    public void setContext(Context context) {
        rootContext = context;
        applyContext();
    }
}
