package com.sellero.shop.fragment.near.view;

import android.content.Context;

/**
 * Sets the inherited context directly. setContext can swap it later.
 */
public final class ContextBoundInfoWindowAdapter
        extends NearMapInfoWindowAdapter {
    private Context boundContext;

    private ContextBoundInfoWindowAdapter(Context context) {
        boundContext = context;
        // getInfoContents reads context, so it must be set before the map uses this adapter.
        applyContext();
    }

    public static ContextBoundInfoWindowAdapter create(Context context) {
        return new ContextBoundInfoWindowAdapter(context);
    }

    private void applyContext() {
        context = boundContext;
    }

    public void setContext(Context context) {
        boundContext = context;
        applyContext();
    }
}
