/*
 * Concrete holder for the nickname fragment action that takes a context at creation and copies it
 * into the inherited context field. setHostContext replaces that context and copies it again. The
 * overrides make init, build and execute public and pass them straight through to the base holder.
 */
package com.sellero.shop.fragment;

import android.content.Context;

public final class SetNickNameFragmentActionHolder_ extends SetNickNameFragmentActionHolder {
    private Context hostContext;

    private SetNickNameFragmentActionHolder_(Context context) {
        this.hostContext = context;
        bindContext();
    }

    public static SetNickNameFragmentActionHolder_ create(Context context) {
        return new SetNickNameFragmentActionHolder_(context);
    }

    private void bindContext() {
        this.context = hostContext;
    }

    public void setHostContext(Context context) {
        this.hostContext = context;
        bindContext();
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
    public void build(Runnable Started) {
        super.build(Started);
    }

    @Override
    public void execute() {
        super.execute();
    }
}
