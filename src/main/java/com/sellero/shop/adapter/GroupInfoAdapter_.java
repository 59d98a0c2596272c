/*
 * Builds a GroupInfoAdapter through create, keeping the Context in rootContext and copying it into
 * the inherited context field each time it is set.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class GroupInfoAdapter_ extends GroupInfoAdapter {
    private Context rootContext;

    private GroupInfoAdapter_(Context context) {
        rootContext = context;
        applyContext();
    }

    public static GroupInfoAdapter_ create(Context context) {
        return new GroupInfoAdapter_(context);
    }

    private void applyContext() {
        context = rootContext;
    }

    public void setContext(Context context) {
        rootContext = context;
        applyContext();
    }
}
