/*
 * Stand-in for ActiveAndroid (com.activeandroid): marks a field of a Model as a stored column,
 * named after the field unless a name is given; index asks for an index on the column.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name() default "";

    boolean index() default false;
}
