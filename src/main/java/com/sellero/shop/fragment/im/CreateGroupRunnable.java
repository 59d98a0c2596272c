/*
 * Starts group creation by building a progress dialog with the fragment's progressMessage and
 * giving it a CreateGroupRequestRunnable. The fields hold that dialog and the request objects,
 * which the request runnable fills in. The UI-thread handlers reach the dialog through the
 * callback chain and dismiss it only when it is non-null.
 */
package com.sellero.shop.fragment.im;

import android.app.Dialog;

import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

class CreateGroupRunnable implements Runnable {
    final AddGroupFragment2_ fragment;
    Dialog progressDialog;
    OkHttpClient okHttpClient;
    Request.Builder requestBuilder;
    FormBody.Builder formBuilder;
    RequestBody formBody;
    Request request;
    Call call;

    CreateGroupRunnable(AddGroupFragment2_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        ProgressDialogActionHolder_ progressDialogAction = ProgressDialogActionHolder_.getInstance_(this.fragment.getActivity());
        progressDialogAction.init();
        progressDialogAction.message(this.fragment.progressMessage);
        progressDialogAction.build(new CreateGroupRequestRunnable(this), null, null);
        // The dialog is kept so that the success and error handlers can dismiss it later.
        this.progressDialog = progressDialogAction.dialog();
        progressDialogAction.execute();
    }
}
