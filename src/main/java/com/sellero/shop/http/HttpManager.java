/*
 * Builds POST requests that all go through one shared OkHttp client. url(..) returns a fresh
 * RequestBuilder, which collects parameters and file parts. build() turns them into an unsent
 * Call, and the caller then runs or enqueues it. The body is a plain form unless at least one file
 * was added; then parameters and files go together as multipart.
 */
package com.sellero.shop.http;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Posts to the customer-service chat server: url(..), then the parameters and files, then
 * build() gives the call, which is enqueued with an HttpCallback. Parameters alone go as a form;
 * with a file, all parts go as multipart form data.
 */
public class HttpManager {

    private static HttpManager instance;

    private final OkHttpClient client = new OkHttpClient();

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public RequestBuilder url(String url) {
        return new RequestBuilder(url);
    }

    public class RequestBuilder {

        private final String url;
        /**
         * Keeps insertion order. Adding the same key again replaces the value but keeps its first
         * position.
         */
        private final Map<String, String> params = new LinkedHashMap<>();
        private final List<MultipartBody.Part> files = new ArrayList<>();

        RequestBuilder(String url) {
            this.url = url;
        }

        public RequestBuilder addParam(String key, String value) {
            // A null value is sent as an empty string.
            params.put(key, value == null ? "" : value);
            return this;
        }

        public RequestBuilder addFile(String name, String fileName, File file) {
            files.add(MultipartBody.Part.createFormData(name, fileName,
                    RequestBody.create(MediaType.parse("application/octet-stream"), file)));
            return this;
        }

        /**
         * Only prepares the call and sends nothing. For example, params a=1 and b=2 with no files
         * give a form body, while adding one file gives a multipart body with a and b before the
         * file part.
         */
        public Call build() {
            RequestBody body;
            if (files.isEmpty()) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    form.add(param.getKey(), param.getValue());
                }
                body = form.build();
            } else {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> param : params.entrySet()) {
                    multipart.addFormDataPart(param.getKey(), param.getValue());
                }
                for (MultipartBody.Part file : files) {
                    multipart.addPart(file);
                }
                body = multipart.build();
            }
            // Each call to build makes a new body, so one builder can produce several calls.
            return client.newCall(new Request.Builder().url(url).post(body).build());
        }
    }
}
