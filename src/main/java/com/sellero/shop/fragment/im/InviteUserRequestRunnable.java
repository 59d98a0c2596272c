/*
 * Builds and enqueues the invite request when the progress dialog starts it. Each OkHttp object it
 * creates is stored on the shared InviteUserTask, the form is filled from the fragment's fields,
 * and InviteUserCallback receives the reply.
 */
package com.sellero.shop.fragment.im;

import com.sellero.shop.AppConstants;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 邀请用户请求  Runnable
 */
class InviteUserRequestRunnable implements Runnable {
    final InviteUserTask task;

    InviteUserRequestRunnable(InviteUserTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // 邀请用户
        this.task.okHttpClient = new OkHttpClient();
        this.task.requestBuilder = new Request.Builder()
                .url("https://preapi.shopapp.example/interfaceChat?action=invite_user&appver=3.5.06&devicetype=android&platform=android"
                + AppConstants.VERSION_QUERY_PARAMS).get();

        this.task.formBuilder = new FormBody.Builder();
        // All four form values are read from the fragment at this moment, so they must be set
        // before the task runs. chat_uid sends chatUserJson as a single string field.
        this.task.formBuilder.add("uid", this.task.fragment.uid);
        this.task.formBuilder.add("ticket", this.task.fragment.ticket);
        this.task.formBuilder.add("chat_id", this.task.fragment.chatId);
        this.task.formBuilder.add("chat_uid", this.task.fragment.chatUserJson);
        this.task.formBody = this.task.formBuilder.build();
        // post() replaces the GET set on the builder above, so the request goes out as a POST
        // carrying this form body.
        this.task.request = this.task.requestBuilder.post(this.task.formBody).build();
        this.task.call = this.task.okHttpClient.newCall(this.task.request);
        // enqueue returns at once, and the callback runs later on an OkHttp thread.
        this.task.call.enqueue(new InviteUserCallback(this));
    }
}
