/*
 * Sends GET or POST requests with OkHttp without blocking and hands the outcome to an HttpCallback
 * on the UI thread. get and post each build a new OkHttpClient and Request and enqueue it with the
 * Callback made by deliverTo. That Callback reads the body in the background and then posts
 * onSuccess with the raw bytes, or onFailure, through UiThreadExecutor. Callers decode the bytes
 * themselves, and nothing is shared between calls.
 */
package com.sellero.shop.util2;

import android.widget.Toast;

import com.sellero.shop.OGGWApplication_;
import com.sellero.shop.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.androidannotations.api.UiThreadExecutor;

import java.io.IOException;

public class HttpUtils {

    public static void get(String url, final HttpCallback callback) {


        OkHttpClient httpClient = new OkHttpClient();

        Request request = new Request
                .Builder()
                .url(url)
                .get()
                .build();

        // enqueue returns immediately; the Callback runs later on an OkHttp background thread, not
        // on the caller's thread.
        httpClient.newCall(request).enqueue(deliverTo(callback));
    }

    public static void post(String url, RequestBody param, final HttpCallback callback) {


        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request
                .Builder()
                .url(url).post(param)
                .build();
        httpClient.newCall(request).enqueue(deliverTo(callback));
    }

    /**
     * Hands the reply to the callback on the UI thread: the body on success, onFailure otherwise
     * (with a toast when the request could not be made).
     */
    private static Callback deliverTo(final HttpCallback callback) {
        return new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                // runTask with an empty id and zero delay posts the Runnable to the main thread,
                // so the callback and the toast can touch the UI.
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure();
                        Toast.makeText(OGGWApplication_.getInstance(), R.string.toast_error_message, Toast
                                .LENGTH_SHORT).show();
                    }
                }, 0);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read fully here, off the UI thread, so only the finished byte
                    // array is handed to the UI thread.
                    final byte[] result = response.body().bytes();
                    UiThreadExecutor.runTask("", new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    }, 0);
                } else {
                    // A non-2xx reply's body is closed unread so the connection is released. Such
                    // replies get onFailure but no toast.
                    response.body().close();
                    UiThreadExecutor.runTask("", new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure();
                        }
                    }, 0);
                }
            }
        };
    }

    public interface HttpCallback {

        void onSuccess(byte[] result);


        void onFailure();
    }

    /**
     * No-op implementations, so callers override just the callbacks they need.
     */
    public static class HttpCallbackAdapter implements HttpCallback {

        public void onSuccess(byte[] result) {

        }


        public void onFailure() {

        }
    }
}
