/*
 * Stand-in for the DecleX library (renamed package com.ixrilix.declex; no registry serves it),
 * written from the calls in the committed generated code.
 */
package com.ixrilix.declex.action.builtin;

import android.content.Context;

import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;

/**
 * Holds the callbacks of a model put. The generated code starts the put itself with
 * {@link #getDone()} and {@link #getFailed()}; these hand the result back on the main thread
 * unless {@link #keepCallingThread()} was called.
 */
public class PutModelActionHolder {

    protected Context context;
    private Object model;
    private Runnable done;
    private OnFailedRunnable failed;
    private boolean keepCallingThread;

    protected void init(Object model) {
        this.model = model;
    }

    protected void build(Runnable done, OnFailedRunnable failed) {
        this.done = done;
        this.failed = failed;
    }

    /**
     * Runs the callbacks on the thread that finishes the put.
     */
    public PutModelActionHolder keepCallingThread() {
        keepCallingThread = true;
        return this;
    }

    /**
     * The put was started with the callbacks already; nothing is left to do here.
     */
    protected void execute() {
    }

    protected Object getModel() {
        return model;
    }

    protected Runnable getDone() {
        if (done == null || keepCallingThread) {
            return done;
        }
        return new Runnable() {
            @Override
            public void run() {
                ActionThreads.runOnUiThread(done);
            }
        };
    }

    protected OnFailedRunnable getFailed() {
        if (failed == null || keepCallingThread) {
            return failed;
        }
        return new OnFailedRunnable() {
            @Override
            public void onFailed(final Throwable e) {
                ActionThreads.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        failed.onFailed(e);
                    }
                });
            }

            @Override
            public void run() {
                onFailed(e);
            }
        };
    }
}
