/*
 * Builds an AllAppendImgsAdapter through create, keeps the supplied Context in ownContext and
 * mirrors it into the inherited context field.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class AllAppendImgsAdapter_ extends AllAppendImgsAdapter {
    private Context ownContext;

    private AllAppendImgsAdapter_(Context context) {
        this.ownContext = context;
        syncContext();
    }

    public static AllAppendImgsAdapter_ create(Context context) {
        return new AllAppendImgsAdapter_(context);
    }

    private void syncContext() {
        this.context = this.ownContext;
    }

    /**
     * Replaces ownContext and then resyncs, so the parent field follows the latest context.
     */
    public void setOwnContext(Context context) {
        this.ownContext = context;
        syncContext();
    }
}
