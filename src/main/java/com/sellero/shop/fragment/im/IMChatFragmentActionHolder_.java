/*
 * Concrete subclass that stores a Context and copies it into the inherited root context field,
 * both at construction and on setContext. It forwards init, build and execute to the superclass as
 * public methods; create is its factory.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;

public final class IMChatFragmentActionHolder_ extends IMChatFragmentActionHolder {

    private Context launchContext;

    private IMChatFragmentActionHolder_(Context context) {
        this.launchContext = context;
        syncContext();
    }

    public static IMChatFragmentActionHolder_ create(Context context) {
        return new IMChatFragmentActionHolder_(context);
    }

    private void syncContext() {
        this.context = launchContext;
    }

    /**
     * Call before init, because init begins the transaction from whatever context it sees.
     */
    public void setContext(Context context) {
        this.launchContext = context;
        syncContext();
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
