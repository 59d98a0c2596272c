package com.ixrilix.declex.action.builtin;

/**
 * Superclass of Action.ProgressDialog. {@code Action.$ProgressDialog().message(m).dialog()} in a
 * source method only marks the action: the generated subclass overrides the method and runs
 * {@link ProgressDialogActionHolder_}, whose dialog() hands out the shown dialog.
 */
public class ProgressDialogGate extends ProgressDialogActionHolder {

    public static boolean Done = true;
    protected static Runnable $Done;

    public static Runnable Done() {
        return $Done;
    }

    @Override
    public ProgressDialogGate message(String message) {
        return this;
    }

    public void fire() {
    }
}
