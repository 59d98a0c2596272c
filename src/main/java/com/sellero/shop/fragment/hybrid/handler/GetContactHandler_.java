/*
 * Final subclass built only through getInstance_, which hands the Context to a private
 * constructor. rebind replaces that stored Context later. init_ runs after each assignment but is
 * empty.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

public final class GetContactHandler_ extends GetContactHandler {
    private Context context_;

    private GetContactHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static GetContactHandler_ getInstance_(Context context) {
        return new GetContactHandler_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
