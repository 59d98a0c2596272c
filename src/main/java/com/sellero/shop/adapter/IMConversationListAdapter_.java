/*
 * Builds an IMConversationListAdapter, handing the Context to the parent constructor and also
 * keeping it in rootContext.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class IMConversationListAdapter_ extends IMConversationListAdapter {
    private Context rootContext;

    private IMConversationListAdapter_(Context context) {
        super(context);
        rootContext = context;
        applyContext();
    }

    public static IMConversationListAdapter_ create(Context context) {
        return new IMConversationListAdapter_(context);
    }

    /**
     * The body is empty, so setContext changes only the private rootContext field and nothing in
     * the parent.
     */
    private void applyContext() {
    }

    public void setContext(Context context) {
        rootContext = context;
        applyContext();
    }
}
