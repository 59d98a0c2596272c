/*
 * Concrete holder that is built with of(context). It copies that context into the inherited
 * @RootContext field, which init later uses to reach the support fragment manager. The overrides
 * change nothing in behaviour: they expose the package-private init, build and execute as public
 * so that code outside the package can drive the action.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;

public final class RedPckRecordFragmentActionHolder_ extends RedPckRecordFragmentActionHolder {

    private Context hostContext;

    private RedPckRecordFragmentActionHolder_(Context context) {
        super();
        hostContext = context;
        bindContext();
    }

    public static RedPckRecordFragmentActionHolder_ of(Context context) {
        return new RedPckRecordFragmentActionHolder_(context);
    }

    private void bindContext() {
        context = hostContext;
    }

    /**
     * The new context takes effect only on the next init, because the transaction is begun inside
     * init.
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
