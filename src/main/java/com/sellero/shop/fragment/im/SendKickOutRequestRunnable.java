/*
 * Builds and sends the kick-out request for a KickOutTask, storing each intermediate object
 * (client, builders, body, request and call) on the task. The form carries the fragment's uid,
 * ticket, chat id and chat user JSON. The call is enqueued, so the reply reaches
 * KickOutResponseCallback off the UI thread.
 */
package com.sellero.shop.fragment.im;

import com.sellero.shop.AppConstants;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

class SendKickOutRequestRunnable implements Runnable {

    final KickOutTask task;

    SendKickOutRequestRunnable(KickOutTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.client = new OkHttpClient();
        this.task.requestBuilder = new Request.Builder().url("https://preapi.shop.example/interfaceChat?action=kick_out_group_chat&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS).get();
        this.task.formBuilder = new FormBody.Builder();
        this.task.formBuilder.add("uid", this.task.fragment.userUid);
        this.task.formBuilder.add("ticket", this.task.fragment.userTicket);
        this.task.formBuilder.add("chat_id", this.task.fragment.chatId);
        this.task.formBuilder.add("chat_uid", this.task.fragment.chatUserJson);
        this.task.requestBody = this.task.formBuilder.build();
        // post() replaces the GET method set on the builder, so the request goes out as a form
        // POST.
        this.task.request = this.task.requestBuilder.post(this.task.requestBody).build();
        this.task.call = this.task.client.newCall(this.task.request);
        // enqueue() returns at once, and the result runnables later close the dialog opened by
        // KickOutTask.
        this.task.call.enqueue(new KickOutResponseCallback(this));
    }
}
