/*
 * Produces a LiveCategoryAdapter through create; ownContext holds the given Context, and
 * syncContext copies it into the parent's context field after each change.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class LiveCategoryAdapter_ extends LiveCategoryAdapter {
    private Context ownContext;

    private LiveCategoryAdapter_(Context context) {
        this.ownContext = context;
        syncContext();
    }

    public static LiveCategoryAdapter_ create(Context context) {
        return new LiveCategoryAdapter_(context);
    }

    private void syncContext() {
        this.context = this.ownContext;
    }

    public void setOwnContext(Context context) {
        this.ownContext = context;
        syncContext();
    }
}
