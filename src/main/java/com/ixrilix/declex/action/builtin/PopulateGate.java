package com.ixrilix.declex.action.builtin;

/**
 * Superclass of Action.Populate. No code of the app uses the Populate action, so it has no holder; the
 * class only completes Action's factory.
 */
public class PopulateGate {
}
