/*
 * Starts a kick-out for an IMGroupUserDelFragment_. run() builds a progress dialog with the
 * fragment's progress message and registers SendKickOutRequestRunnable as the work it runs. The
 * OkHttp fields are filled in later by that runnable, and the result runnables dismiss
 * progressDialog.
 */
package com.sellero.shop.fragment.im;

import android.app.Dialog;

import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

class KickOutTask implements Runnable {

    final IMGroupUserDelFragment_ fragment;
    OkHttpClient client;
    Request.Builder requestBuilder;
    FormBody.Builder formBuilder;
    RequestBody requestBody;
    Request request;
    Call call;
    Dialog progressDialog;

    KickOutTask(IMGroupUserDelFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ProgressDialogActionHolder_ progressAction = ProgressDialogActionHolder_.getInstance_(this.fragment.getActivity());
        progressAction.init();
        progressAction.message(this.fragment.progressMessage);
        progressAction.build(new SendKickOutRequestRunnable(this), null, null);
        // The dialog is stored before execute() starts the action; it may still be null, which
        // both result runnables check.
        this.progressDialog = progressAction.dialog();
        progressAction.execute();
    }
}
