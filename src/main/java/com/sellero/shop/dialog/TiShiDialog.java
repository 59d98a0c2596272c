/*
 * Dialog binding a GoodLuckModel into a view and reporting String results to the listener.
 */
package com.sellero.shop.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;

import com.sellero.shop.dialog.view.TiShiDialogView_;
import com.sellero.shop.rpc.GoodLuckModel;

import org.androidannotations.annotations.EBean;

@EBean
public class TiShiDialog extends BaseDialog<GoodLuckModel, String> {


    public TiShiDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected DialogView<GoodLuckModel> createView() {
        // When the dialog's context is a ContextWrapper, the view is created from its base context
        // instead of the dialog's own context.
        return TiShiDialogView_.create(getContext() instanceof ContextWrapper ?
                ((ContextWrapper) getContext()).getBaseContext() : getContext());
    }
}
