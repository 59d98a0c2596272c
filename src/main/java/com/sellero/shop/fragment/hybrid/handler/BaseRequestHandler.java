/*
 * Proxies a page's API request through native HTTP and returns the JSON reply to the page. handle
 * reads url, param and type and rewrites old API hosts to the current one. Only type "3" reaches
 * doAction, which posts a form asynchronously. Successful replies go back through handlerCallBack
 * on the UI thread, and network or parse errors raise a toast.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.text.TextUtils;

import com.sellero.shop.R;
import com.ixrilix.declex.Action;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class BaseRequestHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
        super.handle(data, jsCallback);
        String url = data.optString("url");
        String param = data.optString("param");
        String type = data.optString("type");
        // 旧接口域名统一替换为当前接口域名
        if (url.startsWith("http://beta-api.mall.example/")) {
            url = url.replace("http://beta-api.mall.example/", "http://preapi.shop.example/");
        } else if (url.startsWith("http://api.mall.example/")) {
            url = url.replace("http://api.mall.example/", "http://preapi.shop.example/");
        }
        Gson gson = new Gson();
        // param is a JSON object of string values; a missing or blank param makes Gson return
        // null, which becomes an empty map below.
        Map<String, String> map = gson.fromJson(param, new TypeToken<Map<String, String>>() {
        }.getType());
        // Any type other than "3" does nothing and the page gets no reply.
        if (type.equals("3")) {
            doAction(url, map == null ? new HashMap<String, String>() : map);
        }
    }

    @Override
    @UiThread
    public void handlerCallBack(String result) {
        super.handlerCallBack(result);
    }

    void doAction(String url, Map<String, String> map) {
        // A new client is built for each request, with no shared pool or timeouts beyond OkHttp
        // defaults.
        OkHttpClient httpClient = new OkHttpClient();

        FormBody.Builder formBuilder = new FormBody.Builder();

        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with null or empty values are left out of the form, so a key mapped to "" is
            // never sent.
            if (!TextUtils.isEmpty(value)) {
                formBuilder.add(key, value);
            }
        }
        formBuilder.add("appver", "3.5.06");
        formBuilder.add("devicetype", "android");
        // Removing the dots gives a digits-only version, for example "3.5.06" becomes "3506".
        formBuilder.add("iversion", "3.5.06".replace(".", ""));

        FormBody requestBody = formBuilder.build();

        Request request = new Request.Builder().url(url).post(requestBody).build();
        Call call = httpClient.newCall(request);
        // enqueue returns at once; the callbacks below run later on a background thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                toastError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in result for both parsing and the
                // reply.
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 1 is answered; for 40006, or any other code, the page gets no
                    // callback.
                    if (jsonObject.optInt("code") == 1) {
                        handlerCallBack(result);
                    } else if (jsonObject.optInt("code") == 40006) {
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    toastError();
                }
            }
        });
    }


    /**
     * Called from OkHttp's thread, so the toast must be run on the UI thread.
     */
    void toastError() {
        // DecleX 动作：在 UI 线程弹出错误提示
        Action.$UIThread();
        Action.$Toast(R.string.toast_error_message);
    }

}
