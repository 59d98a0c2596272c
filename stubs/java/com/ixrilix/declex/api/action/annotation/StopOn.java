/*
 * Stand-in for the DecleX library (renamed package com.ixrilix.declex; no registry serves it),
 * written from the calls in the committed generated code.
 */
package com.ixrilix.declex.api.action.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a holder method after which an action chain stops, on the named calls.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface StopOn {

    String[] value();
}
