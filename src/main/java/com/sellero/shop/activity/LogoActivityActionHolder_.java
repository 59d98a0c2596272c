/*
 * Creates LogoActivity action holders bound to a context. Through the public setBuilder overrides,
 * callers in any package choose how the builder is made. The init, build, execute and getter
 * overrides add no behaviour of their own.
 */
package com.sellero.shop.activity;

import android.app.Fragment;
import android.content.Context;

import com.ixrilix.declex.api.action.runnable.OnActivityResultRunnable;

/**
 * Concrete LogoActivityActionHolder, obtained through create(). The overrides make setBuilder public and
 * pass everything else to the parent.
 */
public final class LogoActivityActionHolder_
    extends LogoActivityActionHolder
{

    private Context context;

    /**
     * The constructor is private, so every instance comes from create.
     */
    private LogoActivityActionHolder_(Context context) {
        this.context = context;
        refresh();
    }

    public static LogoActivityActionHolder_ create(Context context) {
        return new LogoActivityActionHolder_(context);
    }

    /**
     * Empty, so storing the context is all the constructor and setContext do.
     */
    private void refresh() {
    }

    /**
     * Rebinds the holder to another context. The builder is not rebuilt and keeps the context or
     * fragment that was given to setBuilder.
     */
    public void setContext(Context context) {
        this.context = context;
        refresh();
    }

    @Override
    public LogoActivity_.LogoIntentBuilder setBuilder(Context context) {
        return super.setBuilder(context);
    }

    @Override
    public LogoActivity_.LogoIntentBuilder setBuilder(Fragment fragment) {
        return super.setBuilder(fragment);
    }

    @Override
    public LogoActivity_.LogoIntentBuilder setBuilder(android.support.v4.app.Fragment fragment) {
        return super.setBuilder(fragment);
    }

    @Override
    public void init() {
        super.init();
    }

    /**
     * There are two build overloads, with and without the result callback. Both go straight to the
     * parent.
     */
    @Override
    public void build(Runnable done, OnActivityResultRunnable onResult) {
        super.build(done, onResult);
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    public OnActivityResultRunnable getOnResult() {
        return super.getOnResult();
    }

    @Override
    public int getRequestCode() {
        return super.getRequestCode();
    }

    @Override
    public void build(Runnable done) {
        super.build(done);
    }

    @Override
    public Runnable getDone() {
        return super.getDone();
    }

}
