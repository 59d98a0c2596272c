package com.ixrilix.declex.action.builtin;

/**
 * Superclass of Action.DateDialog. No code of the app uses the DateDialog action, so it has no holder; the
 * class only completes Action's factory.
 */
public class DateDialogGate {
}
