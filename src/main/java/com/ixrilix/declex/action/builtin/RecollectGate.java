package com.ixrilix.declex.action.builtin;

/**
 * Superclass of Action.Recollect. No code of the app uses the Recollect action, so it has no holder; the
 * class only completes Action's factory.
 */
public class RecollectGate {
}
