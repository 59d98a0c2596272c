package com.ixrilix.declex.action.builtin;

import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;

/**
 * Superclass of Action.PutModel. {@code Action.$PutModel(model)} in a source method only marks the action,
 * and {@code if (Action.PutModel.Failed) {..}} marks its failure block: the generated subclass
 * overrides the method and runs {@link PutModelActionHolder_} with the code after the call as Done
 * and the block as Failed.
 */
public class PutModelGate extends PutModelActionHolder {

    public static boolean Done = true;

    /**
     * Read outside the generated code it stays false: no failure has been reported.
     */
    public static boolean Failed;

    protected static Runnable $Done;
    protected static OnFailedRunnable $Failed;

    public static Runnable Done() {
        return $Done;
    }

    public static OnFailedRunnable Failed() {
        return $Failed;
    }

    @Override
    public PutModelGate keepCallingThread() {
        return this;
    }

    public void fire() {
    }
}
