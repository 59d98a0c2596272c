package com.sellero.shop.dialog;

/**
 * Receives the outcomes of a dialog: dismissal, confirmation with an M result, and cancellation.
 */
public interface DialogListener<M> {
    void onDismiss2();

    void onConfirm(M data);

    void onCancel();
}
