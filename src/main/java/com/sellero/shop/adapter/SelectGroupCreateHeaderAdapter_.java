/*
 * Built only through create, which mirrors the private ownContext into the inherited context
 * field, as setOwnContext does again for each later context.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class SelectGroupCreateHeaderAdapter_ extends SelectGroupCreateHeaderAdapter {
    private Context ownContext;

    private SelectGroupCreateHeaderAdapter_(Context context) {
        this.ownContext = context;
        syncContext();
    }

    public static SelectGroupCreateHeaderAdapter_ create(Context context) {
        return new SelectGroupCreateHeaderAdapter_(context);
    }

    private void syncContext() {
        this.context = this.ownContext;
    }

    public void setOwnContext(Context context) {
        // Stored first because syncContext copies this field; in the reverse order the inherited
        // field would keep the old context.
        this.ownContext = context;
        syncContext();
    }
}
