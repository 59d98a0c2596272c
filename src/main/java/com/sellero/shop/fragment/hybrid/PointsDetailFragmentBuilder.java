package com.sellero.shop.fragment.hybrid;

import android.content.Context;

//带积分明细入口的H5
@SuppressWarnings({"unused", "ConstantConditions"})
public final class PointsDetailFragmentBuilder extends PointsDetailFragment {

    private Context hostContext;

    private PointsDetailFragmentBuilder(Context context) {
        hostContext = context;
        syncContext();
    }

    public static PointsDetailFragmentBuilder create(Context context) {
        return new PointsDetailFragmentBuilder(context);
    }

    // Copies hostContext into the inherited context field, which applyMenuItem uses to build text
    // views.
    private void syncContext() {
        context = hostContext;
    }

    /**
     * Force context change to load new values
     */
    public void updateContext(Context context) {
        // Must go through syncContext, or the menu views keep using the old context.
        hostContext = context;
        syncContext();
    }
}
