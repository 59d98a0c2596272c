package com.sellero.shop.adapter;

import android.content.Context;

/**
 * Built through create() with an explicit context. setContext changes the context used for new
 * rows.
 */
public final class ContextMyGroupListAdapter extends MyGroupListAdapter {
    private Context rootContext;

    private ContextMyGroupListAdapter(Context context) {
        rootContext = context;
        applyContext();
    }

    public static ContextMyGroupListAdapter create(Context context) {
        return new ContextMyGroupListAdapter(context);
    }

    private void applyContext() {
        context = rootContext;
    }

    public void setContext(Context context) {
        rootContext = context;
        applyContext();
    }
}
