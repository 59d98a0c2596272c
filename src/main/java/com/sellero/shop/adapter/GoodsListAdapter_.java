package com.sellero.shop.adapter;

import android.content.Context;

/**
 * Fields injected version of {@link com.sellero.shop.adapter.GoodsListAdapter}.
 *
 */
public final class GoodsListAdapter_ extends GoodsListAdapter {

    private Context sourceContext;

    private GoodsListAdapter_(Context context) {
        // The context reaches the parent only here. applyContext copies nothing, so
        // setSourceContext just records the value.
        super(context);
        sourceContext = context;
        applyContext();
    }

    public static GoodsListAdapter_ create(Context context) {
        return new GoodsListAdapter_(context);
    }

    private void applyContext() {
    }

    /**
     * The Context that is used in creating this bean.
     */
    public void setSourceContext(Context context) {
        // This does not change the context already handed to the parent.
        sourceContext = context;
        applyContext();
    }

}
