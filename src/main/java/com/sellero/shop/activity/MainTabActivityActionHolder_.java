/*
 * Builds MainTabActivity action holders around a context through create. The overrides open the
 * builder setup to other packages, while init, build and execute keep the parent's behaviour.
 */
package com.sellero.shop.activity;

import android.app.Fragment;
import android.content.Context;

import com.ixrilix.declex.api.action.runnable.OnActivityResultRunnable;

/**
 * Concrete MainTabActivityActionHolder, obtained through create(). The overrides make setBuilder public
 * and forward every call to the parent unchanged.
 */
public final class MainTabActivityActionHolder_
    extends MainTabActivityActionHolder
{

    private Context context;

    /**
     * The constructor is private, so code obtains an instance only through create.
     */
    private MainTabActivityActionHolder_(Context context) {
        this.context = context;
        refresh();
    }

    public static MainTabActivityActionHolder_ create(Context context) {
        return new MainTabActivityActionHolder_(context);
    }

    /**
     * The body is empty. The constructor and setContext therefore only record the context.
     */
    private void refresh() {
    }

    /**
     * Changing the context does not touch a builder made earlier, which still carries the context
     * or fragment passed to setBuilder.
     */
    public void setContext(Context context) {
        this.context = context;
        refresh();
    }

    /**
     * This override widens the package-private parent method to public and returns the same
     * builder the parent creates.
     */
    @Override
    public MainTabActivity_.IntentBuilder setBuilder(Context context) {
        return super.setBuilder(context);
    }

    @Override
    public MainTabActivity_.IntentBuilder setBuilder(Fragment fragment) {
        return super.setBuilder(fragment);
    }

    @Override
    public MainTabActivity_.IntentBuilder setBuilder(android.support.v4.app.Fragment fragment) {
        return super.setBuilder(fragment);
    }

    @Override
    public void init() {
        super.init();
    }

    /**
     * Forwards both callbacks to the parent as they are. The one-argument build below does the
     * same with just the done callback.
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
