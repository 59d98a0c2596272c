/*
 * Starts an invite by showing a progress dialog with the fragment's message and handing
 * InviteUserRequestRunnable to it. The later runnables reach back through this object for the
 * dialog and fragment.
 */
package com.sellero.shop.fragment.im;

import android.app.Dialog;

import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 邀请用户任务，显示进度框后发送邀请请求
 */
class InviteUserTask implements Runnable {
    final GroupUserAddFragment_ fragment;


    /**
     * InviteUserRequestRunnable fills these fields, not this class, so they stay null until the
     * request is built.
     */
    OkHttpClient okHttpClient;

    Request.Builder requestBuilder;

    FormBody.Builder formBuilder;

    RequestBody formBody;

    Request request;

    Call call;
    Dialog dialog;

    InviteUserTask(GroupUserAddFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ProgressDialogActionHolder_ progressDialog = ProgressDialogActionHolder_.getInstance_(fragment.getActivity());
        progressDialog.init();
        progressDialog.message(fragment.progressMessage);
        progressDialog.build(new InviteUserRequestRunnable(this), null, null);
        // The dialog is stored before execute() so the reply runnables can dismiss it. They check
        // it for null first.
        dialog = progressDialog.dialog();
        progressDialog.execute();

    }
}
