/*
 * Creates HybridToolbarFragment through a static factory that keeps the given context in
 * hostContext; setHostContext replaces that context, and both paths then call bindContext, whose
 * body is empty.
 */
package com.sellero.shop.fragment.hybrid;

import android.content.Context;

public final class HybridToolbarFragment_ extends HybridToolbarFragment
{

    private Context hostContext;

    private HybridToolbarFragment_(Context context) {
        this.hostContext = context;
        bindContext();
    }

    public static HybridToolbarFragment_ create(Context context) {
        return new HybridToolbarFragment_(context);
    }

    private void bindContext() {}

    public void setHostContext(Context context) {
        this.hostContext = context;
        bindContext();
    }
}
