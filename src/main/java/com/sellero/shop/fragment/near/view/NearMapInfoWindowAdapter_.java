/*
 * Creates NearMapInfoWindowAdapter instances for a given Context and copies it into the inherited
 * context field at construction.
 */
package com.sellero.shop.fragment.near.view;

import android.content.Context;

public final class NearMapInfoWindowAdapter_
        extends NearMapInfoWindowAdapter {
    private Context boundContext;

    private NearMapInfoWindowAdapter_(Context context) {
        boundContext = context;
        applyContext();
    }

    public static NearMapInfoWindowAdapter_ create(Context context) {
        return new NearMapInfoWindowAdapter_(context);
    }

    private void applyContext() {
        context = boundContext;
    }

    /**
     * Replaces the bound context and copies it into the inherited field again.
     */
    public void setContext(Context context) {
        boundContext = context;
        applyContext();
    }
}
