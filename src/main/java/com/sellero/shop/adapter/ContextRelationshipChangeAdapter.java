package com.sellero.shop.adapter;

import android.content.Context;

/**
 * Built through create() with an explicit context. setContext changes the context used for new
 * rows.
 */
public final class ContextRelationshipChangeAdapter extends RelationshipChangeAdapter {
    private Context rootContext;

    private ContextRelationshipChangeAdapter(Context context) {
        rootContext = context;
        applyContext();
    }

    public static ContextRelationshipChangeAdapter create(Context context) {
        return new ContextRelationshipChangeAdapter(context);
    }

    private void applyContext() {
        context = rootContext;
    }

    public void setContext(Context context) {
        rootContext = context;
        applyContext();
    }
}
