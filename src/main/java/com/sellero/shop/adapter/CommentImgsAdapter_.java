/*
 * Builds a CommentImgsAdapter through create; the given Context lives in ownContext and
 * syncContext copies it into the inherited context field on construction and on setOwnContext.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class CommentImgsAdapter_ extends CommentImgsAdapter {
    private Context ownContext;

    private CommentImgsAdapter_(Context context) {
        this.ownContext = context;
        syncContext();
    }

    public static CommentImgsAdapter_ create(Context context) {
        return new CommentImgsAdapter_(context);
    }

    private void syncContext() {
        this.context = this.ownContext;
    }

    public void setOwnContext(Context context) {
        this.ownContext = context;
        syncContext();
    }
}
