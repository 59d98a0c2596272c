package com.sellero.shop.adapter;

import android.content.Context;

/**
 * Built through create() with an explicit context. setContext changes the context used for new
 * rows.
 */
public final class ContextFriendNewAdapter extends FriendNewAdapter {
    private Context rootContext;

    private ContextFriendNewAdapter(Context context) {
        rootContext = context;
        applyContext();
    }

    public static ContextFriendNewAdapter create(Context context) {
        return new ContextFriendNewAdapter(context);
    }

    private void applyContext() {
        context = rootContext;
    }

    public void setContext(Context context) {
        rootContext = context;
        applyContext();
    }
}
