package com.sellero.shop.adapter;

import android.content.Context;

/**
 * Built by plain construction, so the context from create is copied into the inherited field
 * rather than injected.
 */
public final class LiveHomeAdapterFactory extends LiveHomeAdapter {
    private Context ownContext;

    private LiveHomeAdapterFactory(Context context) {
        this.ownContext = context;
        syncContext();
    }

    public static LiveHomeAdapterFactory create(Context context) {
        return new LiveHomeAdapterFactory(context);
    }

    private void syncContext() {
        this.context = this.ownContext;
    }

    /**
     * Rows built after this call use the new context; rows already built keep theirs.
     */
    public void setOwnContext(Context context) {
        this.ownContext = context;
        syncContext();
    }
}
