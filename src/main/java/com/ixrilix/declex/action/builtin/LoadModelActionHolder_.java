/*
 * Lets a model-loading holder be created for a given context and driven from outside the package.
 * Each override forwards to the superclass. keepCallingThread returns this instance, so it can be
 * chained without losing the subclass type.
 */
package com.ixrilix.declex.action.builtin;

import android.content.Context;

import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;

/**
 * Generated form of {@link LoadModelActionHolder}: created for a context, its action methods
 * public.
 */
public final class LoadModelActionHolder_ extends LoadModelActionHolder {

    private LoadModelActionHolder_(Context context) {
        this.context = context;
    }

    /**
     * Each call makes a new holder bound to the given context.
     */
    public static LoadModelActionHolder_ getInstance_(Context context) {
        return new LoadModelActionHolder_(context);
    }

    @Override
    public void init(Object model) {
        super.init(model);
    }

    /**
     * Both callbacks go to the superclass as given, and getDone and getFailed below ask the
     * superclass for its own.
     */
    @Override
    public void build(Runnable done, OnFailedRunnable failed) {
        super.build(done, failed);
    }

    @Override
    public LoadModelActionHolder_ keepCallingThread() {
        super.keepCallingThread();
        return this;
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    public Runnable getDone() {
        return super.getDone();
    }

    @Override
    public OnFailedRunnable getFailed() {
        return super.getFailed();
    }
}
