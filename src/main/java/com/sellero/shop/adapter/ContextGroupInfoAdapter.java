package com.sellero.shop.adapter;

import android.content.Context;

/**
 * Built through create() with an explicit context. setContext changes the context used for new
 * rows.
 */
public final class ContextGroupInfoAdapter extends GroupInfoAdapter {
    private Context rootContext;

    private ContextGroupInfoAdapter(Context context) {
        rootContext = context;
        applyContext();
    }

    public static ContextGroupInfoAdapter create(Context context) {
        return new ContextGroupInfoAdapter(context);
    }

    private void applyContext() {
        context = rootContext;
    }

    public void setContext(Context context) {
        rootContext = context;
        applyContext();
    }
}
