/*
 * Applies a parsed kick-out reply on the UI thread: it closes the progress dialog if there is one,
 * then shows the server's message whatever the result.
 */
package com.sellero.shop.fragment.im;

import android.widget.Toast;

import com.sellero.shop.OGGWApplication_;
import com.sellero.shop.rpc.UpdateNoticeOrBannerModel;

class KickOutSuccessRunnable implements Runnable {

    final KickOutResponseCallback callback;
    final UpdateNoticeOrBannerModel model;

    KickOutSuccessRunnable(KickOutResponseCallback callback, UpdateNoticeOrBannerModel model) {
        this.callback = callback;
        this.model = model;
    }

    @Override
    public void run() {
        if (this.callback.sendRunnable.task.progressDialog != null) {
            this.callback.sendRunnable.task.progressDialog.dismiss();
        }

        // Code 1 counts as success, so the selected uids are cleared and the fragment navigates
        // back; any other code only shows the message and leaves the selection and screen as they
        // were.
        if (this.model.getCode() == 1) {
            this.callback.sendRunnable.task.fragment.selectedUids.clear();
            Toast.makeText(OGGWApplication_.getInstance(), this.model.getMsg(), Toast.LENGTH_SHORT).show();
            this.callback.sendRunnable.task.fragment.handleBackPressed();
        } else {
            Toast.makeText(OGGWApplication_.getInstance(), this.model.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }
}
