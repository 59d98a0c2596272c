/*
 * Full-screen popup for the same-city filter view, bound with a String and reporting an Integer
 * choice.
 */
package com.sellero.shop.dialog.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.sellero.shop.dialog.DialogView;
import com.sellero.shop.dialog.pop.view.SameCityFilterPopDialogView_;

import org.androidannotations.annotations.EBean;

@EBean
public class SameCityFilterPopDialog extends BasePopDialog<String, Integer>
{

    public SameCityFilterPopDialog(Context context)
    {
        super(context);
    }

    @Override
    void initWindow()
    {
        super.initWindow();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // Replaces the base's transparent background with this popup's own full-screen tint; a
        // drop-down show on API 24 and above still resizes the height to the space below the
        // anchor.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));
    }

    @Override
    protected DialogView<String> createView(Context context)
    {
        return SameCityFilterPopDialogView_.create(context);
    }
}
