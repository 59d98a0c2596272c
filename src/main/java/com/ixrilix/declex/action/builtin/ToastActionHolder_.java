/*
 * Lets a toast holder be created for a given context and driven from outside the package. Every
 * override only forwards to the superclass.
 */
package com.ixrilix.declex.action.builtin;

import android.content.Context;

/**
 * Generated form of {@link ToastActionHolder}: created for a context, its action methods public.
 */
public final class ToastActionHolder_ extends ToastActionHolder {

    private ToastActionHolder_(Context context) {
        this.context = context;
    }

    /**
     * Each call makes a new holder bound to the given context.
     */
    public static ToastActionHolder_ getInstance_(Context context) {
        return new ToastActionHolder_(context);
    }

    @Override
    public void init(String text) {
        super.init(text);
    }

    /**
     * This is a second form of init that takes a resource id in place of text and passes it to the
     * superclass's matching init.
     */
    @Override
    public void init(int resId) {
        super.init(resId);
    }

    @Override
    public void build(Runnable done) {
        super.build(done);
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    public Runnable getDone() {
        return super.getDone();
    }
}
