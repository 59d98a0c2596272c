/*
 * Builds a ChatContactsGroupCreateAdapter via create; the Context is held privately in ownContext
 * and copied into the inherited context field.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class ChatContactsGroupCreateAdapter_ extends ChatContactsGroupCreateAdapter {
    private Context ownContext;

    private ChatContactsGroupCreateAdapter_(Context context) {
        this.ownContext = context;
        syncContext();
    }

    public static ChatContactsGroupCreateAdapter_ create(Context context) {
        return new ChatContactsGroupCreateAdapter_(context);
    }

    /**
     * The constructor and setOwnContext both end here, so the inherited field matches ownContext
     * after either call.
     */
    private void syncContext() {
        this.context = this.ownContext;
    }

    public void setOwnContext(Context context) {
        this.ownContext = context;
        syncContext();
    }
}
