/*
 * Dialog whose content view is created directly from the dialog's own context; it declares no type
 * arguments and keeps the base dialog's default behaviour.
 */
package com.sellero.shop.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sellero.shop.dialog.view.HongBaoDialogView_;

import org.androidannotations.annotations.EBean;

@EBean
public class HongBaoDialog extends BaseDialog
{
    public HongBaoDialog(@NonNull Context context)
    {
        super(context);
    }

    @Override
    DialogView createView()
    {
        return HongBaoDialogView_.create(getContext());
    }
}
