/*
 * Subclass of the cart action holder that is created from a Context through of and copies that
 * Context into the inherited context field right away. Its overrides make init, build and execute
 * public, so callers outside the package can run the chain in order: of, init, setters, build,
 * execute.
 */
package com.sellero.shop.fragment.cart;

import android.content.Context;

public final class ZixunMainFragmentActionHolder_ extends ZixunMainFragmentActionHolder {

    public static ZixunMainFragmentActionHolder_ of(Context context) {
        return new ZixunMainFragmentActionHolder_(context);
    }


    private Context pendingContext;

    private ZixunMainFragmentActionHolder_(Context context) {
        this.pendingContext = context;
        bindContext();
    }

    /**
     * A new context changes the transaction only on a later init, because init begins the
     * transaction from whatever context is current at that moment.
     */
    public void setContext(Context context) {
        this.pendingContext = context;
        bindContext();
    }

    // Hands the stored context to the inherited context field
    private void bindContext() {
        context = pendingContext;
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void init(String name) {
        super.init(name);
    }

    @Override
    public void build(Runnable runnable) {
        super.build(runnable);
    }

    @Override
    public void execute() {
        super.execute();
    }


}
