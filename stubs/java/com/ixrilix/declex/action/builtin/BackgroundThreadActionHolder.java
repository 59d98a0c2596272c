/*
 * Stand-in for the DecleX library (renamed package com.ixrilix.declex; no registry serves it),
 * written from the calls in the committed generated code.
 */
package com.ixrilix.declex.action.builtin;

import android.content.Context;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs Done on a background thread.
 */
public class BackgroundThreadActionHolder {

    protected Context context;
    private Runnable done;

    protected void init() {
    }

    protected void build(Runnable done) {
        this.done = done;
    }

    protected void execute() {
        if (done != null) {
            BackgroundExecutor.execute(done);
        }
    }

    protected Runnable getDone() {
        return done;
    }
}
