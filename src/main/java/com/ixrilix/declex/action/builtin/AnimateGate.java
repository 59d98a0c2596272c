package com.ixrilix.declex.action.builtin;

/**
 * Superclass of Action.Animate. No code of the app uses the Animate action, so it has no holder; the
 * class only completes Action's factory.
 */
public class AnimateGate {
}
