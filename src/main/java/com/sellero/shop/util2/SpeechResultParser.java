package com.sellero.shop.util2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the JSON results of the speech recogniser.
 */
public class SpeechResultParser {

    /**
     * The recognised text: the first candidate word of each word slot ("ws"), joined; "" when
     * the result can not be read.
     */
    public static String parse(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                if (candidates.length() > 0) {
                    text.append(candidates.getJSONObject(0).getString("w"));
                }
            }
        } catch (JSONException e) {
            return "";
        }
        return text.toString();
    }

    /**
     * A field of a translation result ("src" the recognised text, "dst" its translation), read
     * from "trans_result"; null when it is missing.
     */
    public static String parseField(String json, String field) {
        try {
            JSONObject result = new JSONObject(json).optJSONObject("trans_result");
            return result == null ? null : result.optString(field, null);
        } catch (JSONException e) {
            return null;
        }
    }
}
