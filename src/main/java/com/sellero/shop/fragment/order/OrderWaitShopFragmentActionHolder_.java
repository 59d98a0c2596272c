/*
 * Supplies the holder's context through create or setContext. Both store it and copy it into the
 * parent's context field, which init reads to open the transaction. The overrides only widen the
 * parent's package-private init, build and execute to public.
 */
package com.sellero.shop.fragment.order;

import android.content.Context;

/**
 * The context here comes from create or setContext instead of injection. setContext changes the
 * context used by the next init.
 */
public final class OrderWaitShopFragmentActionHolder_ extends OrderWaitShopFragmentActionHolder {

    private Context appContext;

    private OrderWaitShopFragmentActionHolder_(Context context) {
        this.appContext = context;
        attachContext();
    }

    public static OrderWaitShopFragmentActionHolder_ create(Context context) {
        return new OrderWaitShopFragmentActionHolder_(context);
    }

    private void attachContext() {
        context = appContext;
    }

    /**
     * A transaction that init has already opened keeps the fragment manager of the previous
     * context, so call init again afterwards.
     */
    public void setContext(Context context) {
        this.appContext = context;
        attachContext();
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
    public void build(Runnable r) {
        super.build(r);
    }

    @Override
    public void execute() {
        super.execute();
    }
  
}
