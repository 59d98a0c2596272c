/*
 * Handles the reply to the kick-out request, which OkHttp delivers off the UI thread, and hands
 * the outcome back to the UI thread through UiThreadExecutor. A network error, a non-2xx status or
 * a body Gson cannot parse all lead to KickOutFailureRunnable, while a parsed model goes to
 * KickOutSuccessRunnable.
 */
package com.sellero.shop.fragment.im;

import com.sellero.shop.rpc.UpdateNoticeOrBannerModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.androidannotations.api.UiThreadExecutor;

class KickOutResponseCallback implements Callback {

    final SendKickOutRequestRunnable sendRunnable;

    KickOutResponseCallback(SendKickOutRequestRunnable sendRunnable) {
        this.sendRunnable = sendRunnable;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        UiThreadExecutor.runTask("", new KickOutFailureRunnable(this), 0L);
    }

    @Override
    public void onResponse(Call call, Response response)
            throws IOException {
        // The body is read before the status check, so it is consumed on every path; OkHttp lets
        // string() be read only once.
        String json = response.body().string();
        UpdateNoticeOrBannerModel model = null;
        if (response.isSuccessful()) {
            try {
                model = new Gson().fromJson(json, UpdateNoticeOrBannerModel.class);
            } catch (JsonParseException e) {
                model = null;
            }
        }
        // A null model covers both an unsuccessful status and a parse error, and Gson also returns
        // null for an empty body, which lands here too.
        if (model == null) {
            UiThreadExecutor.runTask("", new KickOutFailureRunnable(this), 0L);
            return;
        }
        UiThreadExecutor.runTask("", new KickOutSuccessRunnable(this, model), 0L);
    }
}
