/*
 * Stand-in for the DecleX library (renamed package com.ixrilix.declex; no registry serves it),
 * written from the calls in the committed generated code.
 */
package com.ixrilix.declex.action.builtin;

import android.content.Context;

/**
 * Runs Done on the main thread.
 */
public class UIThreadActionHolder {

    protected Context context;
    private Runnable done;

    protected void init() {
    }

    protected void build(Runnable done) {
        this.done = done;
    }

    protected void execute() {
        ActionThreads.runOnUiThread(done);
    }

    protected Runnable getDone() {
        return done;
    }
}
