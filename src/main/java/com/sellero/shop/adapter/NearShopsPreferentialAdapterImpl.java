package com.sellero.shop.adapter;

import android.content.Context;

public final class NearShopsPreferentialAdapterImpl extends NearShopsPreferentialAdapter {


    private Context rootContext;

    private NearShopsPreferentialAdapterImpl(Context context) {
        this.rootContext = context;
        initContext();
    }

    public static NearShopsPreferentialAdapterImpl create(Context context) {
        return new NearShopsPreferentialAdapterImpl(context);
    }

    private void initContext() {
        context = rootContext;
    }

    /**
     * Both fields change together. Views created after this call use the new context, and rows
     * already built keep the one they were made with.
     */
    public void setContext(Context context) {
        this.rootContext = context;
        initContext();
    }

}
