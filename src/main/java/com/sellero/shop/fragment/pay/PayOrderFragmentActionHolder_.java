/*
 * Concrete holder made by create. It stores the given Context and copies it into the inherited
 * context field, and rebind repeats that copy. init, build and execute only widen access and
 * delegate to the parent.
 */
package com.sellero.shop.fragment.pay;

import android.content.Context;

public final class PayOrderFragmentActionHolder_
        extends PayOrderFragmentActionHolder {

    private Context hostContext;

    private PayOrderFragmentActionHolder_(Context context) {
        hostContext = context;
        bindContext();
    }

    public static PayOrderFragmentActionHolder_ create(Context context) {
        return new PayOrderFragmentActionHolder_(context);
    }

    private void bindContext() {

        this.context = hostContext;

    }

    /**
     * A transaction that init has already opened stays tied to the earlier activity until init
     * runs again.
     */
    public void rebind(Context context) {
        hostContext = context;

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
    public void build(Runnable done) {

        super.build(done);
    }

    @Override
    public void execute() {

        super.execute();
    }

}
