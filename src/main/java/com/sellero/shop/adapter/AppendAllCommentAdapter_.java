/*
 * Concrete subclass that supplies context. The private constructor, reached only through create,
 * and setContext both route the given Context through hostContext_ into the inherited field.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class AppendAllCommentAdapter_ extends AppendAllCommentAdapter {
    private Context hostContext_;

    private AppendAllCommentAdapter_(Context context) {
        hostContext_ = context;
        initContext();
    }

    public static AppendAllCommentAdapter_ create(Context context) {
        return new AppendAllCommentAdapter_(context);
    }

    private void initContext() {
        context = hostContext_;
    }

    public void setContext(Context context) {
        hostContext_ = context;
        initContext();
    }
}
