/*
 * Final subclass whose single private constructor is reached through getInstance_. It keeps the
 * given Context in context_; rebind swaps in a new one, and init_, which is empty, runs after each
 * assignment.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

public final class LoadScriptSuccessHandler_ extends LoadScriptSuccessHandler {
    private Context context_;

    private LoadScriptSuccessHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static LoadScriptSuccessHandler_ getInstance_(Context context) {
        return new LoadScriptSuccessHandler_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
