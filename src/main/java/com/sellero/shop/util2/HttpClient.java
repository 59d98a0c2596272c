package com.sellero.shop.util2;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Sends GET and POST requests on one shared client; the answer goes to the callback on a worker thread.
 */
public class HttpClient {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void get(String url, Callback callback) {
        CLIENT.newCall(new Request.Builder().url(url).get().build()).enqueue(callback);
    }

    public static void post(String url, RequestBody body, Callback callback) {
        CLIENT.newCall(new Request.Builder().url(url).post(body).build()).enqueue(callback);
    }
}
