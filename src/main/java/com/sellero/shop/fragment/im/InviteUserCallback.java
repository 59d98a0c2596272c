/*
 * Handles the invite reply on OkHttp's worker thread and passes each outcome to the UI thread. A
 * transport failure or a body that can't be parsed posts InviteUserFailureRunnable, and a parsed
 * model posts InviteUserResponseRunnable.
 */
package com.sellero.shop.fragment.im;

import com.sellero.shop.rpc.UpdateNoticeOrBannerModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.androidannotations.api.UiThreadExecutor;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 邀请用户回调  HttpCallback
 */
class InviteUserCallback implements Callback {
    /**
     * The posted runnables follow this reference back to the task's dialog and fragment.
     */
    final InviteUserRequestRunnable requestRunnable;

    InviteUserCallback(InviteUserRequestRunnable requestRunnable) {
        this.requestRunnable = requestRunnable;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        UiThreadExecutor.runTask("", new InviteUserFailureRunnable(this), 0L);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Reading the body consumes it. An IOException here propagates out of onResponse, and no
        // runnable is posted.
        String json = response.body().string();

        Gson gson = new Gson();
        UpdateNoticeOrBannerModel model;
        try {
            // A JsonParseException is turned into null, so malformed JSON and a null result both
            // take the failure path below.
            model = gson.fromJson(json, UpdateNoticeOrBannerModel.class);
        } catch (JsonParseException e) {
            model = null;
        }
        if (model == null) {
            UiThreadExecutor.runTask("", new InviteUserFailureRunnable(this), 0L);
            return;
        }
        UiThreadExecutor.runTask("", new InviteUserResponseRunnable(this, model), 0L);
    }
}
