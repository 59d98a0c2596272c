/*
 * Runs on the UI thread with a parsed result model. It dismisses the progress dialog, then acts on
 * the server's code. Code 1 clears the fragment's selection, toasts the message and may open a
 * group chat. Any other code only toasts the message.
 */
package com.sellero.shop.fragment.im;

import android.text.TextUtils;
import android.widget.Toast;

import com.sellero.shop.OGGWApplication_;
import com.sellero.shop.rpc.CreateGroupChatResultModel;

import io.rong.imlib.model.Conversation;

class CreateGroupSuccessRunnable implements Runnable {
    final CreateGroupCallback callback;
    final CreateGroupChatResultModel resultModel;

    CreateGroupSuccessRunnable(CreateGroupCallback createGroupCallback, CreateGroupChatResultModel createGroupChatResultModel) {
        this.callback = createGroupCallback;
        this.resultModel = createGroupChatResultModel;
    }

    @Override
    public void run() {
        // The dialog is only known once CreateGroupRunnable stored it, so a null reference skips
        // dismissal.
        if (this.callback.requestRunnable.groupRunnable.progressDialog != null) {
            this.callback.requestRunnable.groupRunnable.progressDialog.dismiss();
        }
        // On code 1 the selection is cleared, with the ticks of the picked friends. The group
        // chat opens only when a non-empty chat_id came back. Other codes toast the message and
        // keep the selection for a retry.
        if (this.resultModel.getCode() == 1) {
            this.callback.requestRunnable.groupRunnable.fragment.clearSelection();
            Toast.makeText(OGGWApplication_.getInstance(), this.resultModel.getMsg(), Toast.LENGTH_SHORT).show();
            // If data is null or chat_id is null or empty, navigation is skipped, but the success
            // toast above still shows.
            if (this.resultModel.getData() != null && !TextUtils.isEmpty(this.resultModel.getData().getChat_id())) {
                AddGroupFragment2_ customContactsFragment = this.callback.requestRunnable.groupRunnable.fragment;
                // The chat fragment targets the returned chat_id, takes chat_name as its title,
                // and uses the lowercase name of the IM library's GROUP type.
                customContactsFragment.start(ChatFragmentBase_.createBuilder()
                        .setTargetId(this.resultModel.getData().getChat_id())
                        .setTitle(this.resultModel.getData().getChat_name())
                        .setConversationType(Conversation.ConversationType.GROUP.getName().toLowerCase())
                        .newFragment());
            }
        } else {
            Toast.makeText(OGGWApplication_.getInstance(), this.resultModel.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
