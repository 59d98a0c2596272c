package com.ixrilix.declex.action.builtin;

/**
 * Superclass of Action.AlertDialog. {@code Action.$AlertDialog().message(..).positiveButton(..)}
 * in a source method only marks the action: the generated subclass overrides the method and runs
 * {@link AlertDialogActionHolder_} in its place.
 */
public class AlertDialogGate extends AlertDialogActionHolder {

    public static boolean PositiveButtonPressed = true;
    protected static Runnable $PositiveButtonPressed;

    public static Runnable PositiveButtonPressed() {
        return $PositiveButtonPressed;
    }

    @Override
    public AlertDialogGate message(String message) {
        return this;
    }

    @Override
    public AlertDialogGate positiveButton(String text) {
        return this;
    }

    @Override
    public AlertDialogGate cancelable(boolean cancelable) {
        return this;
    }

    public void fire() {
    }
}
