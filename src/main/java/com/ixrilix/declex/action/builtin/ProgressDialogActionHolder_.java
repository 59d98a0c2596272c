/*
 * Lets a progress dialog holder be created for a given context and driven from outside the
 * package. Each override only calls the superclass, and message returns this instance so a chain
 * keeps the subclass type.
 */
package com.ixrilix.declex.action.builtin;

import android.content.Context;

/**
 * Generated form of {@link ProgressDialogActionHolder}: created for a context, its action methods
 * public.
 */
public final class ProgressDialogActionHolder_ extends ProgressDialogActionHolder {

    private ProgressDialogActionHolder_(Context context) {
        this.context = context;
    }

    /**
     * Each call makes a new holder bound to the given context.
     */
    public static ProgressDialogActionHolder_ getInstance_(Context context) {
        return new ProgressDialogActionHolder_(context);
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public ProgressDialogActionHolder_ message(String message) {
        super.message(message);
        return this;
    }

    /**
     * The three runnables go to the superclass in the same order.
     */
    @Override
    public void build(Runnable done, Runnable canceled, Runnable dismissed) {
        super.build(done, canceled, dismissed);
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
