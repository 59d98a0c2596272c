package com.sellero.shop.fragment.hybrid;

import android.content.Context;

/**
 * Holds an explicit Context. bindContext binds nothing, so setHostContext only stores it.
 */
public final class ContextHybridUrlFragment extends HybridUrlFragment
{

    private Context hostContext;

    private ContextHybridUrlFragment(Context context) {
        this.hostContext = context;
        bindContext();
    }

    public static ContextHybridUrlFragment create(Context context) {
        return new ContextHybridUrlFragment(context);
    }

    private void bindContext() {}

    public void setHostContext(Context context) {
        this.hostContext = context;
        bindContext();
    }
}
