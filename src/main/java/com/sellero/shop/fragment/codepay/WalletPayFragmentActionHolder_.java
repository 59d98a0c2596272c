/*
 * Binds a host context into the holder's context field, and makes init, build and execute public
 * by delegating to the holder. Instances come only from create, through the private constructor.
 */
package com.sellero.shop.fragment.codepay;

import android.content.Context;

public final class WalletPayFragmentActionHolder_ extends WalletPayFragmentActionHolder {

    private Context hostContext;

    private WalletPayFragmentActionHolder_(Context hostContext) {
        this.hostContext = hostContext;
        bindContext();
    }

    public static WalletPayFragmentActionHolder_ create(Context hostContext) {
        return new WalletPayFragmentActionHolder_(hostContext);
    }

    private void bindContext() {
        this.context = hostContext;
    }

    /**
     * Only rebinds context. A transaction begun by an earlier init still belongs to the old
     * activity, so init has to run again after this.
     */
    public void setContext(Context hostContext) {
        this.hostContext = hostContext;
        bindContext();
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void init(java.lang.String tag) {
        super.init(tag);
    }

    @Override
    public void build(java.lang.Runnable started) {
        super.build(started);
    }

    @Override
    public void execute() {
        super.execute();
    }

}
