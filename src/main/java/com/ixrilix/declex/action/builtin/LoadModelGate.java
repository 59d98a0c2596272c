package com.ixrilix.declex.action.builtin;

import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;

/**
 * Superclass of Action.LoadModel. {@code Action.$LoadModel(model)} in a source method only marks the action,
 * and {@code if (Action.LoadModel.Failed) {..}} marks its failure block: the generated subclass
 * overrides the method and runs {@link LoadModelActionHolder_} with the code after the call as Done
 * and the block as Failed.
 */
public class LoadModelGate extends LoadModelActionHolder {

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
    public LoadModelGate keepCallingThread() {
        return this;
    }

    public void fire() {
    }
}
