/*
 * Stand-in for the DecleX library (renamed package com.ixrilix.declex; no registry serves it),
 * written from the calls in the committed generated code.
 */
package com.ixrilix.declex.action.builtin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows an alert dialog with a message and a positive button; the built runnables run when the
 * buttons are pressed or the dialog is canceled or dismissed.
 */
public class AlertDialogActionHolder {

    protected Context context;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private Runnable positivePressed;
    private Runnable canceled;
    private Runnable dismissed;

    protected void init() {
        builder = new AlertDialog.Builder(context);
    }

    public AlertDialogActionHolder message(String message) {
        builder.setMessage(message);
        return this;
    }

    public AlertDialogActionHolder positiveButton(String text) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (positivePressed != null) {
                    positivePressed.run();
                }
            }
        });
        return this;
    }

    public AlertDialogActionHolder cancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public AlertDialog dialog() {
        return dialog;
    }

    /**
     * Only a positive button is offered, so the negative, neutral and item runnables are not kept.
     */
    protected void build(Runnable positivePressed, Runnable negativePressed, Runnable neutralPressed,
            Runnable itemSelected, Runnable multiItemsSelected, Runnable canceled, Runnable dismissed) {
        this.positivePressed = positivePressed;
        this.canceled = canceled;
        this.dismissed = dismissed;
    }

    protected void execute() {
        ActionThreads.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog = builder.create();
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (canceled != null) {
                            canceled.run();
                        }
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        if (dismissed != null) {
                            dismissed.run();
                        }
                    }
                });
                dialog.show();
            }
        });
    }
}
