/*
 * Concrete holder obtained through create. It stores the given context and copies it into the
 * parent's context field, which init reads to open the transaction; the overrides only widen init,
 * build and execute to public.
 */
package com.sellero.shop.fragment.order;

import android.content.Context;

public final class OriginalAppalyRefundFragmentActionHolder_ extends OriginalAppalyRefundFragmentActionHolder {

    private Context appContext;

    private OriginalAppalyRefundFragmentActionHolder_(Context context) {
        appContext = context;
        injectContext();
    }

    public static OriginalAppalyRefundFragmentActionHolder_ create(Context context) {
        return new OriginalAppalyRefundFragmentActionHolder_(context);
    }

    private void injectContext() {
        super.context = appContext;
    }

    /**
     * A new context affects only the next init; a transaction that is already open stays bound to
     * the old activity.
     */
    public void setContext(Context context) {
        appContext = context;
        injectContext();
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
