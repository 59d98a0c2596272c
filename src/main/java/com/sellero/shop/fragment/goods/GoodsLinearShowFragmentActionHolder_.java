/*
 * Makes the holder usable from outside its package: create stores the given context and copies it
 * into the inherited root context field, and the overrides only make init, build and execute
 * public by passing straight to the parent.
 */
package com.sellero.shop.fragment.goods;

import android.content.Context;

public final class GoodsLinearShowFragmentActionHolder_ extends GoodsLinearShowFragmentActionHolder {
    private Context hostContext;

    private GoodsLinearShowFragmentActionHolder_(Context context) {
        this.hostContext = context;
        this.bindContext();
    }

    public static GoodsLinearShowFragmentActionHolder_ create(Context context) {
        return new GoodsLinearShowFragmentActionHolder_(context);
    }

    private void bindContext() {
        this.context = this.hostContext;
    }

    /**
     * Only the context changes; a transaction opened earlier by init still belongs to the previous
     * activity's fragment manager.
     */
    public void setContext(Context context) {
        this.hostContext = context;
        this.bindContext();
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
    public void build(Runnable doAfterCompleted) {
        super.build(doAfterCompleted);
    }

    @Override
    public void execute() {
        super.execute();
    }
}
