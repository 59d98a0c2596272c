/*
 * Binds the given Context into the holder's context field, both at creation and through
 * setContext. It also makes init, build and execute public by delegating each to the superclass.
 */
package com.sellero.shop.fragment.cashier;

import android.content.Context;

public final class CashierChargeFragmentActionHolder_ extends CashierChargeFragmentActionHolder {

    private Context ownerContext;

    private CashierChargeFragmentActionHolder_(Context ownerContext) {
        // Binding in the constructor lets init choose a fragment manager from this context right
        // away.
        this.ownerContext = ownerContext;
        bindContext();
    }

    private void bindContext() {
        this.context = ownerContext;
    }

    public static CashierChargeFragmentActionHolder_ create(Context ownerContext) {
        return new CashierChargeFragmentActionHolder_(ownerContext);
    }

    public void setContext(Context ownerContext) {
        // The new context affects only transactions begun by a later init call.
        this.ownerContext = ownerContext;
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
