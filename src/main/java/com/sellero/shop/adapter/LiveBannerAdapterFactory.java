package com.sellero.shop.adapter;

import android.content.Context;

/**
 * Built by plain construction, so the context from create is copied into the inherited field
 * rather than injected.
 */
public final class LiveBannerAdapterFactory extends LiveBannerAdapter {
    private Context ownContext;

    private LiveBannerAdapterFactory(Context context) {
        this.ownContext = context;
        syncContext();
    }

    public static LiveBannerAdapterFactory create(Context context) {
        return new LiveBannerAdapterFactory(context);
    }

    private void syncContext() {
        this.context = this.ownContext;
    }

    /**
     * Only rows built after this call use the new context; existing rows keep theirs.
     */
    public void setOwnContext(Context context) {
        this.ownContext = context;
        syncContext();
    }
}
