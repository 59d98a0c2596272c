/*
 * Context-bound OpenServiceMMHandler: getInstance_ builds a new instance on each call, and rebind
 * swaps the stored context and reruns the empty init_.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

public final class OpenServiceMMHandler_ extends OpenServiceMMHandler {
    private Context context_;

    private OpenServiceMMHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static OpenServiceMMHandler_ getInstance_(Context context) {
        return new OpenServiceMMHandler_(context);
    }

    private void init_() {

    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
