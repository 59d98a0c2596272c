package com.sellero.shop.fragment.hybrid;

import android.content.Context;

/**
 * Holds an explicit Context. bindContext binds nothing, so setHostContext only stores it.
 */
public final class ContextHybridLoginCheckFragment extends HybridLoginCheckFragment
{

    private Context hostContext;

    private ContextHybridLoginCheckFragment(Context context) {
        this.hostContext = context;
        bindContext();
    }

    public static ContextHybridLoginCheckFragment create(Context context) {
        return new ContextHybridLoginCheckFragment(context);
    }

    private void bindContext() {}

    public void setHostContext(Context context) {
        this.hostContext = context;
        bindContext();
    }
}
