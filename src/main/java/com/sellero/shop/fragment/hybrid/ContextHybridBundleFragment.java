package com.sellero.shop.fragment.hybrid;

import android.content.Context;

/**
 * Holds an explicit Context. bindContext binds nothing, so setHostContext only stores it.
 */
public final class ContextHybridBundleFragment extends HybridBaseUrlFragment
{

    private Context hostContext;

    private ContextHybridBundleFragment(Context context) {
        this.hostContext = context;
        bindContext();
    }

    public static ContextHybridBundleFragment create(Context context) {
        return new ContextHybridBundleFragment(context);
    }

    private void bindContext() {}

    public void setHostContext(Context context) {
        this.hostContext = context;
        bindContext();
    }
}
