/*
 * Builds a ChatGroupUserDelAdapter through create, storing the Context in ownContext and copying
 * it into the parent's context field.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class ChatGroupUserDelAdapter_ extends ChatGroupUserDelAdapter {
    private Context ownContext;

    private ChatGroupUserDelAdapter_(Context context) {
        this.ownContext = context;
        syncContext();
    }

    public static ChatGroupUserDelAdapter_ create(Context context) {
        return new ChatGroupUserDelAdapter_(context);
    }

    private void syncContext() {
        this.context = this.ownContext;
    }

    /**
     * A null argument is stored and copied like any other value; nothing here checks it.
     */
    public void setOwnContext(Context context) {
        this.ownContext = context;
        syncContext();
    }
}
