package com.sellero.shop.adapter;

import android.content.Context;

/**
 * Fields injected version of {@link com.sellero.shop.adapter.GoodsAdapter}.
 *
 */
public final class GoodsAdapter_ extends GoodsAdapter {

    private Context sourceContext;

    /**
     * The context goes into the inherited field at construction, so rows can be built right after
     * create.
     */
    private GoodsAdapter_(Context context) {
        sourceContext = context;
        applyContext();
    }

    public static GoodsAdapter_ create(Context context) {
        return new GoodsAdapter_(context);
    }

    private void applyContext() {
        this.context = sourceContext;
    }

    /**
     * The Context that is used in creating this bean.
     */
    public void setSourceContext(Context context) {
        // Only rows created after this call see the new context.
        sourceContext = context;
        applyContext();
    }

}
