package com.sellero.shop.fragment.hybrid;

import android.content.Context;

//url添加了前缀的H5
@SuppressWarnings({"unused", "ConstantConditions"})
public final class UrlPrefixFragmentBuilder extends UrlPrefixFragment {

    private Context mContext;

    // Private, so instances come only from create.
    private UrlPrefixFragmentBuilder(Context context) {
        mContext = context;
        initialize();
    }

    public static UrlPrefixFragmentBuilder create(Context context) {
        return new UrlPrefixFragmentBuilder(context);
    }

    private void initialize() {
    }

    /**
     * Force context change to load new values
     */
    public void updateContext(Context context) {
        // initialize is empty here, so changing context only replaces the stored reference.
        mContext = context;
        initialize();
    }
}
