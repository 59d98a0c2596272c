package com.sellero.shop.request.entity.base;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Result of a live-stream request: the server's {@code code} (1 = success) and {@code msg}; the
 * subclass T declares the payload. {@link #parse} turns the response text into the class the
 * request asked for.
 *
 * @param <T> the bean the response is parsed into
 */
public class RbBean<T> {

    public int code;

    public String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return code == 1;
    }

    /**
     * Parses the JSON text into an instance of clz, or returns null when the text is not such a
     * JSON object.
     */
    public Object parse(Class clz, String json) {
        try {
            return new Gson().fromJson(json, (Class<?>) clz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
