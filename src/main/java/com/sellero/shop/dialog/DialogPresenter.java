/*
 * Calls a dialog view makes on its dialog, plus binding data and registering the listener.
 */
package com.sellero.shop.dialog;

import com.sellero.base.binder.ItemBinder;

public interface DialogPresenter<T, M> extends ItemBinder<T> {

    void setListener(DialogListener<M> listener);

    void confirm(M data);

    void notifyResult(M data);

    void cancelAndClose();

    void close();
}
