/*
 * Creates MenuToolbarFragment through a static factory and keeps the inherited context field equal
 * to a private hostContext, both at construction and whenever updateContext is called.
 */
package com.sellero.shop.fragment.hybrid;

import android.content.Context;

/**
 * 拥有左右两个menuItem的toolbar
 */
@SuppressWarnings({"unused", "ConstantConditions"})
public final class MenuToolbarFragment_ extends MenuToolbarFragment {

    private Context hostContext;

    private MenuToolbarFragment_(Context context) {
        hostContext = context;
        syncContext();
    }

    public static MenuToolbarFragment_ create(Context context) {
        return new MenuToolbarFragment_(context);
    }

    private void syncContext() {
        // Copying here means the inherited field always holds the last context passed to the
        // constructor or to updateContext.
        context = hostContext;
    }

    /**
     * Force context change to load new values
     */
    public void updateContext(Context context) {
        hostContext = context;
        syncContext();
    }
}
