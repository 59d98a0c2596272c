/*
 * Concrete subclass created through create. The private constructor and setContext both save the
 * Context in hostContext_ and pass it into the inherited context field via initContext.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class CashierCenterDetailAdapter_ extends CashierCenterDetailAdapter {
    private Context hostContext_;

    private CashierCenterDetailAdapter_(Context context) {
        hostContext_ = context;
        initContext();
    }

    public static CashierCenterDetailAdapter_ create(Context context) {
        return new CashierCenterDetailAdapter_(context);
    }

    private void initContext() {
        context = hostContext_;
    }

    public void setContext(Context context) {
        hostContext_ = context;
        initContext();
    }
}
