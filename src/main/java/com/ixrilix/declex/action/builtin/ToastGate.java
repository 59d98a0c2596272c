package com.ixrilix.declex.action.builtin;

/**
 * Superclass of Action.Toast. {@code Action.$Toast(..)} in a source method only marks the action:
 * the generated subclass overrides the method and runs {@link ToastActionHolder_} in its place.
 */
public class ToastGate extends ToastActionHolder {

    public static boolean Done = true;
    protected static Runnable $Done;

    public static Runnable Done() {
        return $Done;
    }

    public void fire() {
    }
}
