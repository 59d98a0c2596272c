/*
 * Keeps a host context and copies it into the inherited context field on construction and whenever
 * setHostContext is called. The init, build and execute overrides make the package-private parent
 * methods public and forward to them unchanged.
 */
package com.sellero.shop.fragment.pay;

import android.content.Context;

public final class TestPayOrderFragmentActionHolder_ extends TestPayOrderFragmentActionHolder{

    private Context hostContext;

    private TestPayOrderFragmentActionHolder_(Context context) {
        this.hostContext= context;
        this.applyContext();
    }

    public static TestPayOrderFragmentActionHolder_ create(Context _context) {
        return new TestPayOrderFragmentActionHolder_(_context);
    }

    private void applyContext() {
        context= hostContext;
    }

    /**
     * Only later init calls use the new context, since the transaction is begun in init.
     */
    public void setHostContext(Context context) {
        this.hostContext= context;
        applyContext();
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
    public void build(Runnable runnable) {
        super.build(runnable);
    }

    @Override
    public void execute() {
        super.execute();
    }

}
