/*
 * Wraps HybridLoginCheckFragment with a context given to create and replaceable later; the context
 * is kept only in this class, since nothing here passes it to the superclass.
 */
package com.sellero.shop.fragment.hybrid;

import android.content.Context;

/**
 * Holds an explicit Context. bindContext binds nothing, so setHostContext only stores it.
 */
public final class HybridLoginCheckFragment_ extends HybridLoginCheckFragment
{

    private Context hostContext;

    /**
     * Private, so instances come only from create.
     */
    private HybridLoginCheckFragment_(Context context) {
        this.hostContext = context;
        bindContext();
    }

    public static HybridLoginCheckFragment_ create(Context context) {
        return new HybridLoginCheckFragment_(context);
    }

    private void bindContext() {}

    public void setHostContext(Context context) {
        this.hostContext = context;
        bindContext();
    }
}
