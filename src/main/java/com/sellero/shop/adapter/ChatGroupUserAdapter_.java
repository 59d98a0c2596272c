/*
 * Wraps ChatGroupUserAdapter with a create factory and keeps the inherited context field in step
 * with ownContext whenever the constructor or setOwnContext changes it.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class ChatGroupUserAdapter_ extends ChatGroupUserAdapter {
    private Context ownContext;

    private ChatGroupUserAdapter_(Context context) {
        this.ownContext = context;
        syncContext();
    }

    public static ChatGroupUserAdapter_ create(Context context) {
        return new ChatGroupUserAdapter_(context);
    }

    private void syncContext() {
        this.context = this.ownContext;
    }

    public void setOwnContext(Context context) {
        this.ownContext = context;
        syncContext();
    }
}
