package com.sellero.shop.adapter;

import android.content.Context;

/**
 * Whatever its name, this builds an AllAppendImgsAdapter. The context from create is copied into
 * that class's context field.
 */
public final class ContextBaseAdapterFactory extends AllAppendImgsAdapter {
    private Context ownContext;

    private ContextBaseAdapterFactory(Context context) {
        this.ownContext = context;
        syncContext();
    }

    public static ContextBaseAdapterFactory create(Context context) {
        return new ContextBaseAdapterFactory(context);
    }

    private void syncContext() {
        this.context = this.ownContext;
    }

    /**
     * Replaces the context used from here on; anything already built from the old one keeps it.
     */
    public void setOwnContext(Context context) {
        this.ownContext = context;
        syncContext();
    }
}
