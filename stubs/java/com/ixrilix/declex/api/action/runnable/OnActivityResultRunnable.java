/*
 * Stand-in for the DecleX library (renamed package com.ixrilix.declex; no registry serves it),
 * written from the calls in the committed generated code.
 */
package com.ixrilix.declex.api.action.runnable;

import android.content.Intent;

/**
 * Runs when an activity started for a result returns; the result is kept before {@link #run()}.
 */
public abstract class OnActivityResultRunnable implements Runnable {

    protected int requestCode;
    protected int resultCode;
    protected Intent data;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
        run();
    }
}
