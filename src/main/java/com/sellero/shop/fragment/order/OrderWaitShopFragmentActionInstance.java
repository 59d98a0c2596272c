package com.sellero.shop.fragment.order;

import android.content.Context;

/**
 * The context here comes from create or setContext instead of injection. setContext changes the
 * context used by the next init.
 */
public final class OrderWaitShopFragmentActionInstance extends OrderWaitShopFragmentAction {

    private Context appContext;

    private OrderWaitShopFragmentActionInstance(Context context) {
        this.appContext = context;
        attachContext();
    }

    public static OrderWaitShopFragmentActionInstance create(Context context) {
        return new OrderWaitShopFragmentActionInstance(context);
    }

    private void attachContext() {
        context = appContext;
    }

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
