/*
 * Stand-in for the DecleX library (renamed package com.ixrilix.declex; no registry serves it),
 * written from the calls in the committed generated code.
 */
package com.ixrilix.declex.api.server;

import okhttp3.Response;

/**
 * Thrown when the server answers with an unsuccessful HTTP status.
 */
public class ServerResponseException extends RuntimeException {

    private final Response response;

    public ServerResponseException(Response response) {
        super(response == null ? "No response" : "HTTP " + response.code() + " " + response.message());
        this.response = response;
        // Most generated models throw this without closing the unsuccessful response, and no
        // caller reads it afterwards, so its body and connection are released here.
        if (response != null) {
            response.close();
        }
    }
}
