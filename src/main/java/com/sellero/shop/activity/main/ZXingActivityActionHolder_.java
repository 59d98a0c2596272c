/*
 * Concrete ZXingActivityAction_, made through create(context). It keeps the context, makes the
 * setBuilder overloads public so callers outside the package can start the ZXingActivity builder,
 * and passes init, build, execute and the getters to the parent unchanged.
 */
package com.sellero.shop.activity.main;

import android.app.Fragment;
import android.content.Context;

import com.ixrilix.declex.api.action.runnable.OnActivityResultRunnable;

public final class ZXingActivityActionHolder_
    extends ZXingActivityAction_
{

    private Context context;

    /**
     * The constructor is private, so create is the entry point.
     */
    private ZXingActivityActionHolder_(Context context) {
        this.context = context;
        initialize();
    }

    public static ZXingActivityActionHolder_ create(Context context) {
        return new ZXingActivityActionHolder_(context);
    }

    /**
     * Empty, so the constructor and setContext do no more than store the context.
     */
    private void initialize() {
    }

    /**
     * Replaces the stored context only. A builder already made keeps its own context or fragment.
     */
    public void setContext(Context context) {
        this.context = context;
        initialize();
    }

    /**
     * The public override of a package-private parent method. Each setBuilder call makes a new
     * builder.
     */
    @Override
    public ZXingActivity_.ZXingActivityIntentBuilder setBuilder(Context context) {
        return super.setBuilder(context);
    }

    @Override
    public ZXingActivity_.ZXingActivityIntentBuilder setBuilder(Fragment fragment) {
        return super.setBuilder(fragment);
    }

    @Override
    public ZXingActivity_.ZXingActivityIntentBuilder setBuilder(android.support.v4.app.Fragment fragment) {
        return super.setBuilder(fragment);
    }

    @Override
    public void init() {
        super.init();
    }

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
