package com.sellero.shop.http.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback of an HttpManager call: parseResponse turns the answer into the result on the worker
 * thread; onSuccess gets that result, and onFailure a transport or parse error, on the main
 * thread.
 */
public abstract class HttpCallback implements Callback {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public abstract Object parseResponse(Response response) throws Exception;

    public abstract void onFailure(Call call, Exception e);

    public abstract void onSuccess(Object success);

    @Override
    public final void onFailure(final Call call, final IOException e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                onFailure(call, (Exception) e);
            }
        });
    }

    @Override
    public final void onResponse(final Call call, Response response) {
        try {
            final Object result = parseResponse(response);
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(result);
                }
            });
        } catch (final Exception e) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    onFailure(call, e);
                }
            });
        }
    }
}
