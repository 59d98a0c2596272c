/*
 * Built only through create; the private ownContext is mirrored into the inherited context field
 * on construction and on every setOwnContext call.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class LiveMessageAdapter_ extends LiveMessageAdapter {
    private Context ownContext;

    private LiveMessageAdapter_(Context context) {
        this.ownContext = context;
        syncContext();
    }

    public static LiveMessageAdapter_ create(Context context) {
        return new LiveMessageAdapter_(context);
    }

    private void syncContext() {
        this.context = this.ownContext;
    }

    public void setOwnContext(Context context) {
        // The order matters: syncContext copies this field, so it must already hold the new
        // context.
        this.ownContext = context;
        syncContext();
    }
}
