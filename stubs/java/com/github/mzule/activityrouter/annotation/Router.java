/*
 * Stand-in for ActivityRouter (com.github.mzule.activityrouter): registers an activity or a
 * fragment under route names.
 */
package com.github.mzule.activityrouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Route names of the class (the host of "scheme://name?key=value..."), and the query keys whose
 * values are handed over as int, boolean or double instead of String.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Router {
    String[] value();

    String[] stringParams() default {};

    String[] intParams() default {};

    String[] booleanParams() default {};

    String[] doubleParams() default {};
}
