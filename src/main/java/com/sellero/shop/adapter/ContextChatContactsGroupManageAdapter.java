package com.sellero.shop.adapter;

import android.content.Context;

/**
 * Built through create() with an explicit context instead of injection. setContext swaps the
 * context used for item views and the keyboard.
 */
public final class ContextChatContactsGroupManageAdapter extends ChatContactsGroupManageAdapter {
    private Context rootContext;

    private ContextChatContactsGroupManageAdapter(Context context) {
        rootContext = context;
        applyContext();
    }

    public static ContextChatContactsGroupManageAdapter create(Context context) {
        return new ContextChatContactsGroupManageAdapter(context);
    }

    private void applyContext() {
        context = rootContext;
    }

    public void setContext(Context context) {
        rootContext = context;
        applyContext();
    }
}
