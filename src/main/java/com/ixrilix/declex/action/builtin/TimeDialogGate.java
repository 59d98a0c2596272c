package com.ixrilix.declex.action.builtin;

/**
 * Superclass of Action.TimeDialog. No code of the app uses the TimeDialog action, so it has no holder; the
 * class only completes Action's factory.
 */
public class TimeDialogGate {
}
