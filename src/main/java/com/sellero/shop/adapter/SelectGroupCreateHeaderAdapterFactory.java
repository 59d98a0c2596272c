package com.sellero.shop.adapter;

import android.content.Context;

/**
 * Built by plain construction rather than annotation injection, so the context given to create is
 * copied into the inherited field.
 */
public final class SelectGroupCreateHeaderAdapterFactory extends SelectGroupCreateHeaderAdapter {
    private Context ownContext;

    private SelectGroupCreateHeaderAdapterFactory(Context context) {
        this.ownContext = context;
        syncContext();
    }

    public static SelectGroupCreateHeaderAdapterFactory create(Context context) {
        return new SelectGroupCreateHeaderAdapterFactory(context);
    }

    private void syncContext() {
        this.context = this.ownContext;
    }

    /**
     * Only rows built after this call pick up the new context; existing rows keep the one they
     * were built with.
     */
    public void setOwnContext(Context context) {
        this.ownContext = context;
        syncContext();
    }
}
