package com.sellero.shop.adapter;

import android.content.Context;

public final class CommentListsAdapter_ extends CommentListsAdapter {
    private Context hostContext_;

    private CommentListsAdapter_(Context context) {
        hostContext_ = context;
        initContext();
    }

    /**
     * The private constructor makes this the only factory, and it fills the inherited context
     * before returning.
     */
    public static CommentListsAdapter_ create(Context context) {
        return new CommentListsAdapter_(context);
    }

    private void initContext() {
        context = hostContext_;
    }

    public void setContext(Context context) {
        hostContext_ = context;
        initContext();
    }
}
