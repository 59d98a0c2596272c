/*
 * Stand-in for the DecleX library (renamed package com.ixrilix.declex; no registry serves it),
 * written from the calls in the committed generated code.
 */
package com.ixrilix.declex.api.server;

import okhttp3.Response;

/**
 * Thrown when the server's answer can not be parsed as the model's JSON.
 */
public class ServerJsonParseException extends RuntimeException {

    private final String json;

    public ServerJsonParseException(String json, Throwable cause) {
        super("Could not parse the server response: " + json, cause);
        this.json = json;
    }

    public ServerJsonParseException(Response response) {
        super(response == null ? "No response" : "Could not parse the response of " + response.request().url());
        this.json = null;
    }
}
