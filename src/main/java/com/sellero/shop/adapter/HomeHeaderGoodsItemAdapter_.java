package com.sellero.shop.adapter;

import android.content.Context;

/**
 * Fields injected version of {@link com.sellero.shop.adapter.HomeHeaderGoodsItemAdapter}.
 *
 */
public final class HomeHeaderGoodsItemAdapter_ extends HomeHeaderGoodsItemAdapter {

    private Context sourceContext;

    /**
     * The context is copied into the inherited field during construction, so rows can be created
     * straight after create.
     */
    private HomeHeaderGoodsItemAdapter_(Context context) {
        sourceContext = context;
        applyContext();
    }

    public static HomeHeaderGoodsItemAdapter_ create(Context context) {
        return new HomeHeaderGoodsItemAdapter_(context);
    }

    private void applyContext() {
        this.context = sourceContext;
    }

    /**
     * The Context that is used in creating this bean.
     */
    public void setSourceContext(Context context) {
        // Rows that already exist keep the old context; only rows created later use this one.
        sourceContext = context;
        applyContext();
    }

}
