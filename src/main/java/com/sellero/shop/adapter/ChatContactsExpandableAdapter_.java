/*
 * Creates a ChatContactsExpandableAdapter through create and keeps its inherited context field
 * equal to rootContext.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class ChatContactsExpandableAdapter_ extends ChatContactsExpandableAdapter {
    private Context rootContext;

    private ChatContactsExpandableAdapter_(Context context) {
        rootContext = context;
        applyContext();
    }

    public static ChatContactsExpandableAdapter_ create(Context context) {
        return new ChatContactsExpandableAdapter_(context);
    }

    private void applyContext() {
        context = rootContext;
    }

    /**
     * Assigns rootContext first and then reapplies it; running applyContext before the assignment
     * would leave the parent holding the previous context.
     */
    public void setContext(Context context) {
        rootContext = context;
        applyContext();
    }
}
