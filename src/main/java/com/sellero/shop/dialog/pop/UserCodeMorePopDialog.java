/*
 * Full-screen popup for the user-code 'more' menu; unlike the other menu popups here, it reports
 * its result as a String rather than an Integer.
 */
package com.sellero.shop.dialog.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.sellero.shop.dialog.DialogView;
import com.sellero.shop.dialog.pop.view.UserCodeMorePopDialogView_;

import org.androidannotations.annotations.EBean;

@EBean
public class UserCodeMorePopDialog extends BasePopDialog<String, String>
{
    public UserCodeMorePopDialog(Context context)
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
        // Replaces the base's transparent background with the same tint string the home 'more'
        // popup uses, across the whole screen.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
    }


    @Override
    protected DialogView<String> createView(Context context)
    {
        return UserCodeMorePopDialogView_.create(context);
    }
}
