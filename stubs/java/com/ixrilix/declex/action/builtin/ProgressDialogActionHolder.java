/*
 * Stand-in for the DecleX library (renamed package com.ixrilix.declex; no registry serves it),
 * written from the calls in the committed generated code.
 */
package com.ixrilix.declex.action.builtin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows a progress dialog with a message, then runs Done; Canceled and Dismissed run when the
 * dialog is canceled or dismissed. {@link #dialog()} hands out the dialog so that the caller can
 * dismiss it.
 */
public class ProgressDialogActionHolder {

    protected Context context;
    private ProgressDialog dialog;
    private Runnable done;

    protected void init() {
        dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
    }

    public ProgressDialogActionHolder message(String message) {
        dialog.setMessage(message);
        return this;
    }

    public ProgressDialog dialog() {
        return dialog;
    }

    protected void build(Runnable done, final Runnable canceled, final Runnable dismissed) {
        this.done = done;
        if (canceled != null) {
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    canceled.run();
                }
            });
        }
        if (dismissed != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    dismissed.run();
                }
            });
        }
    }

    protected void execute() {
        ActionThreads.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
                if (done != null) {
                    done.run();
                }
            }
        });
    }

    protected Runnable getDone() {
        return done;
    }
}
