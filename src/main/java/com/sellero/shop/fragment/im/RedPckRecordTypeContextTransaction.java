package com.sellero.shop.fragment.im;

import android.content.Context;

/**
 * Supplies the context directly instead of by injection. The context must be set before init,
 * because init reads it to begin the transaction.
 */
public final class RedPckRecordTypeContextTransaction extends RedPckRecordTypeTransaction {

    private Context hostContext;

    private RedPckRecordTypeContextTransaction(Context context) {
        super();
        hostContext = context;
        bindContext();
    }

    public static RedPckRecordTypeContextTransaction of(Context context) {
        return new RedPckRecordTypeContextTransaction(context);
    }

    private void bindContext() {
        context = hostContext;
    }

    /**
     * After init this has no effect on the transaction that was already begun.
     */
    public void setContext(Context context) {
        hostContext = context;
        bindContext();
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void init(String _tag) {
        super.init(_tag);
    }

    @Override
    public void build(Runnable _Started) {
        super.build(_Started);
    }

    @Override
    public void execute() {
        super.execute();
    }

}
