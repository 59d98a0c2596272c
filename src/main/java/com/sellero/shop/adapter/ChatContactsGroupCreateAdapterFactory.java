package com.sellero.shop.adapter;

import android.content.Context;

/**
 * Built by plain construction rather than annotation injection, so the context passed to create is
 * copied into the inherited field by hand.
 */
public final class ChatContactsGroupCreateAdapterFactory extends ChatContactsGroupCreateAdapter {
    private Context ownContext;

    private ChatContactsGroupCreateAdapterFactory(Context context) {
        this.ownContext = context;
        syncContext();
    }

    public static ChatContactsGroupCreateAdapterFactory create(Context context) {
        return new ChatContactsGroupCreateAdapterFactory(context);
    }

    private void syncContext() {
        this.context = this.ownContext;
    }

    /**
     * Only rows built after this call use the new context; rows already created keep the old one.
     */
    public void setOwnContext(Context context) {
        this.ownContext = context;
        syncContext();
    }
}
