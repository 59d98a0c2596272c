package com.ogow.libs.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads values from JSON text.
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    /**
     * The text value of {@code key} in the JSON object {@code json}; {@code defValue} when the
     * text is no JSON object or has no such key.
     */
    public static String getString(String json, String key, String defValue) {
        if (json == null) {
            return defValue;
        }
        try {
            JSONObject object = new JSONObject(json);
            return object.has(key) && !object.isNull(key) ? object.getString(key) : defValue;
        } catch (JSONException e) {
            return defValue;
        }
    }
}
