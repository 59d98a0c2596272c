/*
 * Stand-in for the DecleX library (renamed package com.ixrilix.declex; no registry serves it),
 * written from the calls in the committed generated code.
 */
package com.ixrilix.declex.api.action.builtin.base;

import com.ixrilix.declex.api.action.runnable.OnActivityResultRunnable;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Base of the holders that start an activity: the subclass hands over its intent builder through
 * {@link #intent()}; {@link #execute()} starts the activity, for a result when a request code was
 * set, then runs Done.
 */
public abstract class BaseActivityActionHolder {

    private Runnable done;
    private OnActivityResultRunnable onResult;
    private int requestCode;

    /**
     * The intent builder of the started activity.
     */
    public abstract ActivityIntentBuilder<?> intent();

    protected void init() {
    }

    protected void build(Runnable done) {
        this.done = done;
    }

    protected void build(Runnable done, OnActivityResultRunnable onResult) {
        this.done = done;
        this.onResult = onResult;
    }

    protected void execute() {
        ActivityIntentBuilder<?> builder = intent();
        if (builder != null) {
            if (requestCode != 0) {
                builder.startForResult(requestCode);
            } else {
                builder.start();
            }
        }
        if (done != null) {
            done.run();
        }
    }

    /**
     * Starts the activity for a result with the given request code.
     */
    public BaseActivityActionHolder withResult(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * Starts the activity for a result with the default request code 1.
     */
    public BaseActivityActionHolder withResult() {
        return withResult(1);
    }

    protected Runnable getDone() {
        return done;
    }

    protected OnActivityResultRunnable getOnResult() {
        return onResult;
    }

    protected int getRequestCode() {
        return requestCode;
    }
}
