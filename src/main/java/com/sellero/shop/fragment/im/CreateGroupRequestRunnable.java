/*
 * Builds the create-group POST from the fragment's uid, ticket and groupJson and stores each step
 * (client, builders, body, request, call) on the shared CreateGroupRunnable. The call is enqueued
 * asynchronously, so run returns at once. CreateGroupCallback gets the reply and receives this
 * runnable so its handlers can walk back to the dialog and fragment.
 */
package com.sellero.shop.fragment.im;

import com.sellero.shop.AppConstants;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

class CreateGroupRequestRunnable implements Runnable {
    final CreateGroupRunnable groupRunnable;

    CreateGroupRequestRunnable(CreateGroupRunnable createGroupRunnable) {
        this.groupRunnable = createGroupRunnable;
    }

    @Override
    public void run() {
        this.groupRunnable.okHttpClient = new OkHttpClient();
        this.groupRunnable.requestBuilder = new Request.Builder().url("https://preapi.example/interfaceChat?action=create_group_chat&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS).get();
        this.groupRunnable.formBuilder = new FormBody.Builder();
        this.groupRunnable.formBuilder.add("uid", this.groupRunnable.fragment.uid);
        this.groupRunnable.formBuilder.add("ticket", this.groupRunnable.fragment.ticket);
        // The fragment's groupJson is sent under the chat_uid form field.
        this.groupRunnable.formBuilder.add("chat_uid", this.groupRunnable.fragment.groupJson);
        this.groupRunnable.formBody = this.groupRunnable.formBuilder.build();
        // post sets the method to POST with the form body, replacing the earlier get().
        this.groupRunnable.request = this.groupRunnable.requestBuilder.post(this.groupRunnable.formBody).build();
        this.groupRunnable.call = this.groupRunnable.okHttpClient.newCall(this.groupRunnable.request);
        // enqueue delivers the reply on OkHttp's own threads, not the caller's.
        this.groupRunnable.call.enqueue(new CreateGroupCallback(this));
    }
}
