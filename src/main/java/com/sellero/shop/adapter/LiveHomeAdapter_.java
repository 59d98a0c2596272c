/*
 * Built only through create, with the private ownContext copied into the inherited context field
 * both in the constructor and in setOwnContext.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class LiveHomeAdapter_ extends LiveHomeAdapter {
    private Context ownContext;

    private LiveHomeAdapter_(Context context) {
        this.ownContext = context;
        syncContext();
    }

    public static LiveHomeAdapter_ create(Context context) {
        return new LiveHomeAdapter_(context);
    }

    private void syncContext() {
        this.context = this.ownContext;
    }

    public void setOwnContext(Context context) {
        // Set before syncContext runs, so the inherited field picks up the new value rather than
        // the old one.
        this.ownContext = context;
        syncContext();
    }
}
