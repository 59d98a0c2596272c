package com.sellero.shop.fragment.hybrid;

import android.content.Context;

/**
 * Holds an explicit Context. bindContext binds nothing, so setHostContext only stores the new one.
 */
public final class ContextHybridToolbarFragment extends HybridToolbarFragment
{

    private Context hostContext;

    private ContextHybridToolbarFragment(Context context) {
        this.hostContext = context;
        bindContext();
    }

    public static ContextHybridToolbarFragment create(Context context) {
        return new ContextHybridToolbarFragment(context);
    }

    private void bindContext() {}

    public void setHostContext(Context context) {
        this.hostContext = context;
        bindContext();
    }
}
