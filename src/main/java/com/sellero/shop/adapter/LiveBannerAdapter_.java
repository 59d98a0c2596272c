/*
 * Builds a LiveBannerAdapter via create, keeping the Context in ownContext and mirroring it into
 * the inherited context field on construction and on setOwnContext.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class LiveBannerAdapter_ extends LiveBannerAdapter {
    private Context ownContext;

    private LiveBannerAdapter_(Context context) {
        this.ownContext = context;
        syncContext();
    }

    public static LiveBannerAdapter_ create(Context context) {
        return new LiveBannerAdapter_(context);
    }

    private void syncContext() {
        this.context = this.ownContext;
    }

    public void setOwnContext(Context context) {
        this.ownContext = context;
        syncContext();
    }
}
