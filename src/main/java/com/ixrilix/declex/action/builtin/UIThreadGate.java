package com.ixrilix.declex.action.builtin;

/**
 * Superclass of Action.UIThread. {@code Action.$UIThread()} in a source method only marks the action: the
 * generated subclass overrides the method and runs {@link UIThreadActionHolder_} in its place.
 */
public class UIThreadGate extends UIThreadActionHolder {

    public static boolean Done = true;
    protected static Runnable $Done;

    public static Runnable Done() {
        return $Done;
    }

    public void fire() {
    }
}
