/*
 * Stand-in for the DecleX library (renamed package com.ixrilix.declex; no registry serves it),
 * written from the calls in the committed generated code.
 */
package com.ixrilix.declex.api.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Injects a model into a field: query and orderBy select what is loaded; lazy defers the load;
 * async loads it off the main thread.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Model {

    String query() default "";

    String orderBy() default "";

    boolean lazy() default false;

    boolean async() default false;
}
