/*
 * Builds the adapter around a given Context and copies it into the inherited injected field;
 * setContext replaces both the same way.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class MyCommentAdapter_ extends MyCommentAdapter {
    private Context context18;

    /**
     * The constructor is private, so instances come only from newInstance.
     */
    private MyCommentAdapter_(Context context) {
        context18 = context;
        injectContext();
    }

    public static MyCommentAdapter_ newInstance(Context context) {
        return new MyCommentAdapter_(context);
    }

    private void injectContext() {
        context = context18;
    }

    public void setContext(Context context) {
        context18 = context;
        injectContext();
    }
}
