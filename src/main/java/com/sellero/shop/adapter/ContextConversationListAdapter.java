package com.sellero.shop.adapter;

import android.content.Context;

/**
 * The context goes to the superclass constructor. setContext only records a new one, because
 * applyContext changes nothing.
 */
public final class ContextConversationListAdapter extends IMConversationListAdapter {
    private Context rootContext;

    private ContextConversationListAdapter(Context context) {
        super(context);
        rootContext = context;
        applyContext();
    }

    public static ContextConversationListAdapter create(Context context) {
        return new ContextConversationListAdapter(context);
    }

    private void applyContext() {
    }

    public void setContext(Context context) {
        rootContext = context;
        applyContext();
    }
}
