package com.ogow.libs.util;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.BitmapCallback;

import java.util.Map;

/**
 * Sends the app's HTTP requests through OkGo. Requests carry the caller's tag, so that
 * {@link #cancel(Object)} can stop them when the caller goes away.
 */
public final class HttpUtils {

    private HttpUtils() {
    }

    public static void get(Object tag, String url, Map<String, String> params, AbsCallback callback) {
        OkGo.get(url).tag(tag).params(params).execute(callback);
    }

    public static void post(Object tag, String url, Map<String, String> params, AbsCallback callback) {
        OkGo.post(url).tag(tag).params(params).execute(callback);
    }

    public static void downloadBitmap(Object tag, String url, BitmapCallback callback) {
        OkGo.get(url).tag(tag).execute(callback);
    }

    public static void cancel(Object tag) {
        OkGo.getInstance().cancelTag(tag);
    }
}
