/*
 * Handles OkHttp's reply to the create-group request and passes the outcome to the UI thread. A
 * network failure, a non-success HTTP status or a body that Gson can't turn into a result model
 * goes to ShowErrorToastRunnable. A parsed model goes to CreateGroupSuccessRunnable. Both get this
 * callback so they can reach the dialog and fragment through requestRunnable.
 */
package com.sellero.shop.fragment.im;

import com.sellero.shop.rpc.CreateGroupChatResultModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.androidannotations.api.UiThreadExecutor;

import java.io.IOException;

class CreateGroupCallback implements Callback {
    final CreateGroupRequestRunnable requestRunnable;

    CreateGroupCallback(CreateGroupRequestRunnable createGroupRequestRunnable) {
        this.requestRunnable = createGroupRequestRunnable;
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        // OkHttp calls this off the main thread, so dismissal and the toast are posted to the UI
        // thread with zero delay.
        UiThreadExecutor.runTask("", new ShowErrorToastRunnable(this), 0);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // string() consumes the body, so it is read once here, before the status check.
        String respString = response.body().string();
        String json = respString;
        CreateGroupChatResultModel model = null;
        if (response.isSuccessful()) {
            try {
                model = new Gson().fromJson(json, CreateGroupChatResultModel.class);
            } catch (JsonParseException e) {
                model = null;
            }
        }
        // For example, a 500 status or a malformed body leaves model null and ends here.
        if (model == null) {
            UiThreadExecutor.runTask("", new ShowErrorToastRunnable(this), 0);
            return;
        }
        CreateGroupSuccessRunnable successRunnable = new CreateGroupSuccessRunnable(this, model);
        UiThreadExecutor.runTask("", successRunnable, 0);
    }
}
