package com.sellero.shop.adapter;

import android.content.Context;

/**
 * Instances come only from create. initContext copies rootContext into the inherited context that
 * item views are created from.
 */
public final class NearShopsListAdapterImpl extends NearShopsListAdapter {


    private Context rootContext;

    private NearShopsListAdapterImpl(Context context) {
        this.rootContext = context;
        initContext();
    }

    public static NearShopsListAdapterImpl create(Context context) {
        return new NearShopsListAdapterImpl(context);
    }

    private void initContext() {
        context = rootContext;
    }

    public void setContext(Context context) {
        this.rootContext = context;
        initContext();
    }

}
