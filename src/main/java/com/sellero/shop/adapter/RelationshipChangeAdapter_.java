/*
 * Built only through create, with rootContext copied into the inherited context field by the
 * constructor and again by setContext.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class RelationshipChangeAdapter_ extends RelationshipChangeAdapter {
    private Context rootContext;

    private RelationshipChangeAdapter_(Context context) {
        rootContext = context;
        applyContext();
    }

    public static RelationshipChangeAdapter_ create(Context context) {
        return new RelationshipChangeAdapter_(context);
    }

    private void applyContext() {
        context = rootContext;
    }

    public void setContext(Context context) {
        // This has to come before applyContext, which copies rootContext as it stands at call
        // time.
        rootContext = context;
        applyContext();
    }
}
