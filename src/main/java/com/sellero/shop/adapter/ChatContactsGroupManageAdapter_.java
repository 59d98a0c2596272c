/*
 * Produces a ChatContactsGroupManageAdapter from a Context: create calls the private constructor,
 * which records the context in rootContext and passes it to the parent's context field through
 * applyContext.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class ChatContactsGroupManageAdapter_ extends ChatContactsGroupManageAdapter {
    private Context rootContext;

    private ChatContactsGroupManageAdapter_(Context context) {
        rootContext = context;
        applyContext();
    }

    public static ChatContactsGroupManageAdapter_ create(Context context) {
        return new ChatContactsGroupManageAdapter_(context);
    }

    private void applyContext() {
        context = rootContext;
    }

    public void setContext(Context context) {
        rootContext = context;
        applyContext();
    }
}
