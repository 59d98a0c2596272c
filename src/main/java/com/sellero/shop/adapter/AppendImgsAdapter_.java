/*
 * Concrete subclass for obtaining the adapter. Both create and setContext store the Context in
 * hostContext_ and copy it into the inherited context through initContext.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class AppendImgsAdapter_ extends AppendImgsAdapter {
    private Context hostContext_;

    private AppendImgsAdapter_(Context context) {
        hostContext_ = context;
        initContext();
    }

    public static AppendImgsAdapter_ create(Context context) {
        return new AppendImgsAdapter_(context);
    }

    private void initContext() {
        context = hostContext_;
    }

    public void setContext(Context context) {
        hostContext_ = context;
        initContext();
    }
}
