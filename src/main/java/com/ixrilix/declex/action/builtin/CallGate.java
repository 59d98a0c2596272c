package com.ixrilix.declex.action.builtin;

/**
 * Superclass of Action.Call. No code of the app uses the Call action, so it has no holder; the
 * class only completes Action's factory.
 */
public class CallGate {
}
