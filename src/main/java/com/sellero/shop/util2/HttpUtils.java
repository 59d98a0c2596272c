package com.sellero.shop.util2;

import android.widget.Toast;

import com.sellero.shop.OGGWApplication_;
import com.sellero.shop.R;

import e.ab;
import e.ac;
import e.ad;
import e.y;

import org.androidannotations.api.UiThreadExecutor;

import java.io.IOException;

public class HttpUtils {

    public static void get(String url, final HttpCallback callback) {


        y httpClient = new y();

        ab request = new ab
                .a_2()
                .a(url)
                .a()
                .d();

        httpClient.a(request).a(new e.f_2() {

            @Override
            public void onFailure(e.e_2 call, IOException e) {

                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(OGGWApplication_.initScreenMetrics(), R.string.toast_error_message, Toast
                                .LENGTH_SHORT).show();
                    }
                }, 0);
            }

            @Override
            public void onResponse(e.e_2 call, final ad response) throws IOException {
                if (response.d()) {
                    final byte[] result = response.h().e();
                    UiThreadExecutor.runTask("", new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    }, 0);
                }
            }
        });
    }

    public static void post(String url, ac param, final HttpCallback callback) {


        y httpClient = new y();
        ab request = new ab
                .a_2()
                .a(url).a(param)
                .d();
        httpClient.a(request).a(new e.f_2() {
            @Override
            public void onFailure(e.e_2 call, IOException e) {

                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure2();
                        Toast.makeText(OGGWApplication_.initScreenMetrics(), R.string.toast_error_message, Toast
                                .LENGTH_SHORT).show();
                    }
                }, 0);
            }

            @Override
            public void onResponse(e.e_2 call, final ad response) throws IOException {
                if (response.d()) {
                    final byte[] result = response.h().e();
                    UiThreadExecutor.runTask("", new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    }, 0);
                }
            }
        });
    }

    public interface HttpCallback {

        void onSuccess(byte[] result);


        void onFailure2();
    }

    public static class HttpCallbackAdapter implements HttpCallback {

        public void onSuccess(byte[] result) {

        }


        public void onFailure2() {

        }
    }
}
