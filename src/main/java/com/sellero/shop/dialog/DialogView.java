/*
 * View that binds data of type M and is handed its presenter.
 */
package com.sellero.shop.dialog;

import com.sellero.base.binder.ItemBinder;

public interface DialogView<M> extends ItemBinder<M> {
    void setOnDialogEventListener(DialogPresenter dialogEventListener);
}
