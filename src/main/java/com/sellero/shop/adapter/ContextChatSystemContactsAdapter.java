package com.sellero.shop.adapter;

import android.content.Context;

/**
 * Built through create() with an explicit context. setContext changes the context used to build
 * new rows.
 */
public final class ContextChatSystemContactsAdapter extends ChatSystemContactsAdapter {
    private Context rootContext;

    private ContextChatSystemContactsAdapter(Context context) {
        rootContext = context;
        applyContext();
    }

    public static ContextChatSystemContactsAdapter create(Context context) {
        return new ContextChatSystemContactsAdapter(context);
    }

    private void applyContext() {
        context = rootContext;
    }

    public void setContext(Context context) {
        rootContext = context;
        applyContext();
    }
}
