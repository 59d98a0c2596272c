package com.ixrilix.declex.action.builtin;

/**
 * Superclass of Action.Background. {@code Action.$Background()} in a source method only marks the action: the
 * generated subclass overrides the method and runs {@link BackgroundThreadActionHolder_} in its place.
 */
public class BackgroundGate extends BackgroundThreadActionHolder {

    public static boolean Done = true;
    protected static Runnable $Done;

    public static Runnable Done() {
        return $Done;
    }

    public void fire() {
    }
}
