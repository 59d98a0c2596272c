/*
 * Stand-in for AndroidEventBus (org.simple.eventbus): the "no argument" event.
 */
package org.simple.eventbus;

/**
 * Posted where an event carries no data; it reaches subscriber methods that take no parameter.
 */
public final class NULL {
}
