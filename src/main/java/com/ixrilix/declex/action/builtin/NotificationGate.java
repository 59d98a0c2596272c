package com.ixrilix.declex.action.builtin;

/**
 * Superclass of Action.Notification. No code of the app uses the Notification action, so it has no holder; the
 * class only completes Action's factory.
 */
public class NotificationGate {
}
