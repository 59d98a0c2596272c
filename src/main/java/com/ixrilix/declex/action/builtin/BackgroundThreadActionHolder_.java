/*
 * Lets a background-thread holder be created for a given context and driven from outside the
 * package. Every override only forwards to the superclass, so all behaviour lives there.
 */
package com.ixrilix.declex.action.builtin;

import android.content.Context;

/**
 * Generated form of {@link BackgroundThreadActionHolder}: created for a context, its action methods
 * public.
 */
public final class BackgroundThreadActionHolder_ extends BackgroundThreadActionHolder {

    private BackgroundThreadActionHolder_(Context context) {
        this.context = context;
    }

    /**
     * Each call makes a new holder bound to the given context.
     */
    public static BackgroundThreadActionHolder_ getInstance_(Context context) {
        return new BackgroundThreadActionHolder_(context);
    }

    @Override
    public void init() {
        super.init();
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
