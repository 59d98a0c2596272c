/*
 * Creates HybridUrlFragment through a static factory that keeps the given context in hostContext;
 * setHostContext replaces it, and both paths then call the empty bindContext.
 */
package com.sellero.shop.fragment.hybrid;

import android.content.Context;

public final class HybridUrlFragment_ extends HybridUrlFragment
{

    private Context hostContext;

    private HybridUrlFragment_(Context context) {
        this.hostContext = context;
        bindContext();
    }

    public static HybridUrlFragment_ create(Context context) {
        return new HybridUrlFragment_(context);
    }

    private void bindContext() {}

    public void setHostContext(Context context) {
        this.hostContext = context;
        bindContext();
    }
}
