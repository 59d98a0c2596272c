package com.sellero.shop.fragment.im;

import android.widget.Toast;

import com.sellero.shop.OGGWApplication_;
import com.sellero.shop.R;

/**
 * Runs on the UI thread after a network failure or a reply that can't be read. It dismisses the
 * dialog, then toasts the generic error.
 */
class ShowErrorToastRunnable implements Runnable {
    final CreateGroupCallback callback;

    ShowErrorToastRunnable(CreateGroupCallback createGroupCallback) {
        this.callback = createGroupCallback;
    }

    @Override
    public void run() {
        if (this.callback.requestRunnable.groupRunnable.progressDialog != null) {
            this.callback.requestRunnable.groupRunnable.progressDialog.dismiss();
        }
        Toast.makeText(OGGWApplication_.getInstance(), R.string.toast_error_message, Toast.LENGTH_SHORT).show();
    }
}
