/*
 * Builds HybridBaseUrlFragment instances that carry a caller-supplied Context, and create is the
 * only way to get one because the constructor is private.
 */
package com.sellero.shop.fragment.hybrid;

import android.content.Context;

/**
 * Holds an explicit Context. bindContext binds nothing, so setHostContext only stores it.
 */
public final class HybridBaseUrlFragment_ extends HybridBaseUrlFragment
{

    private Context hostContext;

    private HybridBaseUrlFragment_(Context context) {
        this.hostContext = context;
        bindContext();
    }

    /**
     * Each call returns a new instance; none is cached or shared.
     */
    public static HybridBaseUrlFragment_ create(Context context) {
        return new HybridBaseUrlFragment_(context);
    }

    private void bindContext() {}

    public void setHostContext(Context context) {
        this.hostContext = context;
        bindContext();
    }
}
