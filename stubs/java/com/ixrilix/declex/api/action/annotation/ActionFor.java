/*
 * Stand-in for the DecleX library (renamed package com.ixrilix.declex; no registry serves it),
 * written from the calls in the committed generated code.
 */
package com.ixrilix.declex.api.action.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an action holder: the names of the actions it serves, the processors that check its use,
 * and whether it is time consuming.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ActionFor {

    String[] value();

    Class<?>[] processors() default {};

    boolean timeConsuming() default true;
}
