/*
 * Gives the transfer holder its context: create and setContext copy the supplied context into the
 * inherited context field, which init needs in order to open a transaction. The overrides make
 * init, build and execute public and simply forward each call.
 */
package com.sellero.shop.fragment.cashier;

import android.content.Context;

public final class CashierTransferFragmentActionHolder_ extends CashierTransferFragmentActionHolder {

    private Context appContext;

    private CashierTransferFragmentActionHolder_(Context context) {
        super();
        appContext = context;
        bindContext();
    }

    public static CashierTransferFragmentActionHolder_ create(Context context) {
        return new CashierTransferFragmentActionHolder_(context);
    }

    private void bindContext() {
        context = appContext;
    }

    /**
     * Only affects transactions begun by a later init; an open transaction still belongs to the
     * previous activity.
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
