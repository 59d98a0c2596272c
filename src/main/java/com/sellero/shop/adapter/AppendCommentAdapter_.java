/*
 * Concrete subclass that assigns context. create calls the private constructor, which, like
 * setContext, keeps the Context in hostContext_ and then copies it into context.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class AppendCommentAdapter_ extends AppendCommentAdapter {
    private Context hostContext_;

    private AppendCommentAdapter_(Context context) {
        hostContext_ = context;
        initContext();
    }

    public static AppendCommentAdapter_ create(Context context) {
        return new AppendCommentAdapter_(context);
    }

    private void initContext() {
        context = hostContext_;
    }

    public void setContext(Context context) {
        hostContext_ = context;
        initContext();
    }
}
