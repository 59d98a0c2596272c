/*
 * Modal dialog bound with String data and reporting String results; taps outside it do not cancel
 * it, and its content view is built from an unwrapped context.
 */
package com.sellero.shop.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;

import com.sellero.shop.dialog.view.GoodLuckDialogView_;

import org.androidannotations.annotations.EBean;

@EBean
public class GoodLuckDialog extends BaseDialog<String, String>
{
    public GoodLuckDialog(@NonNull Context context)
    {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    @Override
    DialogView createView()
    {
        // When the dialog's context is a ContextWrapper, the view is created from its base
        // context, one level down.
        return GoodLuckDialogView_.create(getContext() instanceof ContextWrapper ? ((ContextWrapper)getContext()).getBaseContext() : getContext());
    }
}
