/*
 * Creates the action holder through the static of() factory, copying its own context into the
 * parent's @RootContext field. It also re-exposes init, build and execute as public so callers
 * outside the package can drive the transaction. setContext must be called before init for the new
 * context to decide which fragment manager opens the transaction.
 */
package com.sellero.shop.fragment.order;

import android.content.Context;

public final class OrderNoneFragmentActionHolder_ extends OrderNoneFragmentActionHolder {

    private Context context;

    private OrderNoneFragmentActionHolder_(Context context) {
        this.context = context;
        syncContext();
    }

    public static OrderNoneFragmentActionHolder_ of(Context context) {
        return new OrderNoneFragmentActionHolder_(context);
    }

    private void syncContext() {
        // The parent's field is package-private in the same package, so it is written directly
        // instead of being injected.
        super.context = this.context;
    }

    public void setContext(Context context) {
        this.context = context;
        syncContext();
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void init(String tagName) {
        super.init(tagName);
    }

    @Override
    public void build(Runnable done) {
        super.build(done);
    }

    @Override
    public void execute() {
        super.execute();
    }
}
