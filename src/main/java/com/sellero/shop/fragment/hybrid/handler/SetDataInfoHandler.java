/*
 * Bridge handler that turns a web page request into a form POST. handle reads url and param from
 * the JSON payload, points the url at the preapi.example host, decodes param into a string map and
 * passes both to doAction. doAction sends the form asynchronously with OkHttp. When the reply's
 * code is 1, it hands the raw reply text to handlerCallBack; a network failure shows an error
 * toast instead. SetDataInfoHandler_ overrides the annotated hooks handlerCallBack and toastError
 * so that both run on the UI thread.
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

import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class SetDataInfoHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback callback) {
        super.handle(data, callback);
        String url = data.optString("url");
        String param = data.optString("param");
        String type = data.optString("type");

        // 将正式接口地址替换为预发布接口地址
        if (url.startsWith("http://beta-api.example/")) {
            url = url.replace("http://beta-api.example/", "http://preapi.example/");
        } else if (url.startsWith("http://api.example/")) {
            url = url.replace("http://api.example/", "http://preapi.example/");
        }

        Gson gson = new Gson();
        // optString yields an empty string when param is absent, and Gson returns null for empty
        // input, hence the fallback to an empty map below.
        Map<String, String> map = gson.fromJson(param, new TypeToken<Map<String, String>>() {
        }.getType());
        if (map == null) {
            map = new HashMap<>();
        }
        doAction(url, map);
    }

    @UiThread
    @Override
    public void handlerCallBack(String data) {
        super.handlerCallBack(data);
    }

    void toastError() {
        Action.$UIThread();
        Action.$Toast(R.string.toast_error_message);
    }

    void doAction(String url, Map<String, String> param) {
        OkHttpClient httpClient = new OkHttpClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String key :
                param.keySet()) {
            String value = param.get(key);
            // Null or empty values are dropped, so {"a":"1","b":""} posts only a=1 plus the three
            // fields added below.
            if (!TextUtils.isEmpty(value)) {
                formBuilder.add(key, value);
            }
        }
        //添加版本信息
        formBuilder.add("appver", "3.5.06");
        formBuilder.add("devicetype", "android");
        // Dots are stripped from the version, so iversion is sent as 3506.
        formBuilder.add("iversion", "3.5.06".replace(".", ""));
        FormBody body = formBuilder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                toastError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read as text; a body that is not a JSON object lands in the
                // catch and nothing is sent back.
                String json = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Only code 1 forwards the raw reply to the page; any other code, or a missing
                    // one (optInt gives 0), sends no reply.
                    if (jsonObject.optInt("code") == 1) {
                        handlerCallBack(json);
                    } else if (jsonObject.optInt("code") == 40006) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
