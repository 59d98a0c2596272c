/*
 * Runs on the UI thread with a parsed reply. It closes the task's progress dialog and shows the
 * server's message, and only a code of 1 counts as success.
 */
package com.sellero.shop.fragment.im;

import android.widget.Toast;

import com.sellero.shop.OGGWApplication_;
import com.sellero.shop.rpc.UpdateNoticeOrBannerModel;

/**
 * 邀请用户响应/返回 Runnable
 */
class InviteUserResponseRunnable implements Runnable {
    final InviteUserCallback callback;
    final UpdateNoticeOrBannerModel model;

    InviteUserResponseRunnable(InviteUserCallback callback, UpdateNoticeOrBannerModel model) {
        this.callback = callback;
        this.model = model;
    }

    @Override
    public void run() {
        if (this.callback.requestRunnable.task.dialog != null) {
            this.callback.requestRunnable.task.dialog.dismiss();
        }
        // On code 1 the selection is cleared, then handleBackPressed leaves the screen. Any other
        // code, such as 0, only shows the message and leaves the screen and selection unchanged.
        if (this.model.getCode() == 1) {
            this.callback.requestRunnable.task.fragment.selectedIds.clear();
            Toast.makeText(OGGWApplication_.getInstance(), this.model.getMsg(), Toast.LENGTH_SHORT).show();
            this.callback.requestRunnable.task.fragment.handleBackPressed();
        } else {
            Toast.makeText(OGGWApplication_.getInstance(), this.model.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
