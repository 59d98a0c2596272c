/*
 * Empty onDismiss2 and onCancel, so subclasses need only implement onConfirm.
 */
package com.sellero.shop.dialog;

public abstract class DialogListenerAdapter<M> implements DialogListener<M> {
    @Override
    public void onDismiss2() {

    }

    @Override
    public void onCancel() {

    }
}
