package com.sellero.shop.fragment.im;

import android.widget.Toast;

import com.sellero.shop.OGGWApplication_;
import com.sellero.shop.R;

/**
 * Runs on the UI thread after a network failure or a reply that can't be read. It dismisses the
 * kick-out dialog if one was created and shows the generic error toast.
 */
class KickOutFailureRunnable implements Runnable {

    final KickOutResponseCallback callback;

    KickOutFailureRunnable(KickOutResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (this.callback.sendRunnable.task.progressDialog != null) {
            this.callback.sendRunnable.task.progressDialog.dismiss();
        }

        Toast.makeText(OGGWApplication_.getInstance(), R.string.toast_error_message, Toast.LENGTH_SHORT).show();
    }
}
