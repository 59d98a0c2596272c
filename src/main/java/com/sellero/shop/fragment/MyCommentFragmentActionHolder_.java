/*
 * Concrete comment holder that gets its context through create() or setContext() and copies it
 * into the inherited root-context field. It makes init, build and execute public.
 */
package com.sellero.shop.fragment;

import android.content.Context;

public final class MyCommentFragmentActionHolder_ extends MyCommentFragmentActionHolder {
    private Context baseContext;

    private MyCommentFragmentActionHolder_(Context context) {
        baseContext = context;
        applyContext();
    }

    public static MyCommentFragmentActionHolder_ create(Context context) {
        return new MyCommentFragmentActionHolder_(context);
    }

    private void applyContext() {
        // init() reads this field, so setContext() must come before init() to change the
        // transaction.
        this.context = baseContext;
    }

    public void setContext(Context context) {
        baseContext = context;
        applyContext();
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void init(String tag) {
        super.init(tag);
    }

    @Override
    public void build(Runnable started) {
        super.build(started);
    }

    @Override
    public void execute() {
        super.execute();
    }
}
