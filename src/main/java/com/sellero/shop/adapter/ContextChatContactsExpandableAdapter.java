package com.sellero.shop.adapter;

import android.content.Context;

/**
 * Built through create() with an explicit context instead of injection. setContext changes the
 * context used to build group and child views.
 */
public final class ContextChatContactsExpandableAdapter extends ChatContactsExpandableAdapter {
    private Context rootContext;

    private ContextChatContactsExpandableAdapter(Context context) {
        rootContext = context;
        applyContext();
    }

    public static ContextChatContactsExpandableAdapter create(Context context) {
        return new ContextChatContactsExpandableAdapter(context);
    }

    private void applyContext() {
        context = rootContext;
    }

    public void setContext(Context context) {
        rootContext = context;
        applyContext();
    }
}
