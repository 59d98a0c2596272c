package com.sellero.shop.fragment.cashier;

import android.content.Context;

/**
 * Fixes the context at creation so init can reach the activity's support fragment manager.
 */
public final class ContextCashierTransferTransactionBuilder extends CashierTransferTransactionBuilder {

    private Context appContext;

    private ContextCashierTransferTransactionBuilder(Context context) {
        super();
        appContext = context;
        bindContext();
    }

    public static ContextCashierTransferTransactionBuilder create(Context context) {
        return new ContextCashierTransferTransactionBuilder(context);
    }

    private void bindContext() {
        context = appContext;
    }

    /**
     * Takes effect on the next init. An already opened transaction is kept.
     */
    public void setContext(Context context) {
        appContext = context;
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
    public void build(Runnable r) {
        super.build(r);
    }

    @Override
    public void execute() {
        super.execute();
    }

}
