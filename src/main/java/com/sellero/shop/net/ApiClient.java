/*
 * Sends each request as an asynchronous OkHttp form POST and passes the answer to an ApiCallback
 * on the main thread. request builds the body and URL and enqueues the call. Both OkHttp outcomes
 * then go through deliver, which reposts them to the main looper.
 */
package com.sellero.shop.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sellero.shop.config.AppState;
import com.sellero.shop.session.UserSession;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts form requests to an action of the app's server ({@code AppState.apiBaseUrl} + action).
 */
public class ApiClient {

    /**
     * One shared instance, created when the class loads.
     */
    private static final ApiClient INSTANCE = new ApiClient();

    /**
     * A single client serves every request, so calls share its connection pool and dispatcher.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /**
     * Posts {@code params} to {@code action}. When {@code login} is true and nobody is signed in,
     * nothing is sent and the callback hears an error.
     */
    public void request(Context context, Map<String, String> params, final ApiCallback callback,
            String action, boolean login) {
        // This rejection happens at once on the caller's thread, not through deliver, so it
        // reaches the callback before request returns.
        if (login && TextUtils.isEmpty(UserSession.getUid())) {
            callback.onError("not logged in");
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // A null value is sent as an empty field rather than dropped. Null params send an
                // empty form.
                form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
        }
        // The action is appended directly to the base URL, so it must carry no leading separator
        // that the base URL already ends with.
        Request request = new Request.Builder().url(AppState.apiBaseUrl + action).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // getMessage can be null; String.valueOf turns that into the text "null".
                deliver(callback, false, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's worker thread. A missing body gives null data.
                String body = response.body() == null ? null : response.body().string();
                // A non-2xx answer still reaches the callback, but through onError with the body
                // text.
                deliver(callback, response.isSuccessful(), body);
            }
        });
    }

    /**
     * Posting to the main looper lets callbacks touch views. Success picks which of the two
     * callback methods runs.
     */
    private void deliver(final ApiCallback callback, final boolean success, final String data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(data);
                } else {
                    callback.onError(data);
                }
            }
        });
    }
}
