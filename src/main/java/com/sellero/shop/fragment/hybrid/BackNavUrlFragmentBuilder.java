package com.sellero.shop.fragment.hybrid;

import android.content.Context;

//添加了返回按钮的H5
@SuppressWarnings({"unused", "ConstantConditions"})
public final class BackNavUrlFragmentBuilder extends BackNavUrlFragment {

    private Context mContext;

    // Private, so instances come only from create.
    private BackNavUrlFragmentBuilder(Context context) {
        mContext = context;
        initialize();
    }

    public static BackNavUrlFragmentBuilder create(Context context) {
        return new BackNavUrlFragmentBuilder(context);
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
