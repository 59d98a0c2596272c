/*
 * Concrete ContainerActivityActionHolder, made through create(context). It stores the context and
 * widens the package-private setBuilder overloads to public, so code outside this package can
 * start the builder. Every other call passes to the parent unchanged.
 */
package com.sellero.shop.activity;

import android.app.Fragment;
import android.content.Context;

import com.ixrilix.declex.api.action.runnable.OnActivityResultRunnable;

public final class ContainerActivityActionHolder_
    extends ContainerActivityActionHolder
{

    private Context context;

    /**
     * The constructor is private, so create is the only way to get an instance.
     */
    private ContainerActivityActionHolder_(Context context) {
        this.context = context;
        refresh();
    }

    public static ContainerActivityActionHolder_ create(Context context) {
        return new ContainerActivityActionHolder_(context);
    }

    /**
     * This body is empty, so the constructor and setContext do no more than store the context.
     */
    private void refresh() {
    }

    public void setContext(Context context) {
        this.context = context;
        refresh();
    }

    /**
     * The parent's overload is package-private. This public override is the one that callers in
     * other packages reach.
     */
    @Override
    public ContainerActivity_.ContainerIntentBuilder setBuilder(Context context) {
        return super.setBuilder(context);
    }

    @Override
    public ContainerActivity_.ContainerIntentBuilder setBuilder(Fragment fragment) {
        return super.setBuilder(fragment);
    }

    @Override
    public ContainerActivity_.ContainerIntentBuilder setBuilder(android.support.v4.app.Fragment fragment) {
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
