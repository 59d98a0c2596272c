/*
 * Popup that shows the same-city view with the base popup's defaults, bound with a String and
 * reporting an Integer choice.
 */
package com.sellero.shop.dialog.pop;

import android.content.Context;

import com.sellero.shop.dialog.DialogView;
import com.sellero.shop.dialog.pop.view.SameCityPopDialogView_;

import org.androidannotations.annotations.EBean;

@EBean
public class SameCityPopDialog extends BasePopDialog<String, Integer>
{
    public SameCityPopDialog(Context context)
    {
        super(context);
    }

    @Override
    protected DialogView<String> createView(Context context)
    {
        return SameCityPopDialogView_.create(context);
    }
}
