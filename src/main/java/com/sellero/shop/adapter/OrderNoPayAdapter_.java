/*
 * Built only through create; rootContext is mirrored into the inherited context field both by the
 * constructor and by setContext.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class OrderNoPayAdapter_ extends OrderNoPayAdapter {


    private Context rootContext;

    private OrderNoPayAdapter_(Context context) {
        this.rootContext = context;
        initContext();
    }

    public static OrderNoPayAdapter_ create(Context context) {
        return new OrderNoPayAdapter_(context);
    }

    private void initContext() {
        context = rootContext;
    }

    public void setContext(Context context) {
        // Assigned before initContext, because that method copies rootContext as it stands when
        // called.
        this.rootContext = context;
        initContext();
    }

}
