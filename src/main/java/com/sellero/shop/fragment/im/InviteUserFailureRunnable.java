package com.sellero.shop.fragment.im;

import android.widget.Toast;

import com.sellero.shop.OGGWApplication_;
import com.sellero.shop.R;

/**
 * 邀请用户失败  Runnable
 */
class InviteUserFailureRunnable implements Runnable {
    final InviteUserCallback callback;

    InviteUserFailureRunnable(InviteUserCallback callback) {
        this.callback = callback;
    }

    /**
     * Posted to the UI thread by InviteUserCallback, on a failure or a reply it can't read. Closes
     * the task's progress dialog, then shows the generic error.
     */
    @Override
    public void run() {
        if (this.callback.requestRunnable.task.dialog != null) {
            this.callback.requestRunnable.task.dialog.dismiss();
        }
        Toast.makeText(OGGWApplication_.getInstance(), R.string.toast_error_message, Toast.LENGTH_SHORT).show();
    }
}
