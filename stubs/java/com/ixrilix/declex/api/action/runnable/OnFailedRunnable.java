/*
 * Stand-in for the DecleX library (renamed package com.ixrilix.declex; no registry serves it),
 * written from the calls in the committed generated code.
 */
package com.ixrilix.declex.api.action.runnable;

/**
 * Runs when an action fails; the error is kept in {@link #e} before {@link #run()} is called.
 */
public abstract class OnFailedRunnable implements Runnable {

    protected Throwable e;

    public void onFailed(Throwable e) {
        this.e = e;
        run();
    }
}
