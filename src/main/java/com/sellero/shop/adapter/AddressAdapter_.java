/*
 * Gives AddressAdapter its Context: create builds the instance, and both the constructor and
 * setSourceContext store the context in sourceContext, then copy it into the inherited context
 * field.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class AddressAdapter_ extends AddressAdapter {

    private Context sourceContext;

    private AddressAdapter_(Context context) {
        sourceContext = context;
        applyContext();
    }

    public static AddressAdapter_ create(Context context) {
        return new AddressAdapter_(context);
    }

    private void applyContext() {
        this.context = sourceContext;
    }

    /**
     * The Context that is used in creating this bean.
     */
    public void setSourceContext(Context context) {
        sourceContext = context;
        applyContext();
    }

}
