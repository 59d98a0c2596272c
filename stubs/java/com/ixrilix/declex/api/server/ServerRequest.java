/*
 * Stand-in for the DecleX library (renamed package com.ixrilix.declex; no registry serves it),
 * written from the calls in the committed generated code.
 */
package com.ixrilix.declex.api.server;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * One server request of a {@link ServerModel}.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ServerRequest {

    String name() default "";

    String action() default "";

    RequestMethod method() default RequestMethod.Get;

    RequestType type() default RequestType.Empty;

    String model() default "";

    String[] fields() default {};

    enum RequestMethod {
        Get, Post, Put, Delete
    }

    enum RequestType {
        Empty, Json, Form
    }
}
