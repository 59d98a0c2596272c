/*
 * Full-screen popup for the home screen's 'more' menu, bound with a String and reporting an
 * Integer choice.
 */
package com.sellero.shop.dialog.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.sellero.shop.dialog.DialogView;
import com.sellero.shop.dialog.pop.view.HomeIndexMorePopDialogView_;

import org.androidannotations.annotations.EBean;

@EBean
public class HomeIndexMorePopDialog extends BasePopDialog<String, Integer>
{
    public HomeIndexMorePopDialog(Context context)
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
        // Replaces the base's transparent background with a tint that covers the whole screen; a
        // drop-down show on API 24 and above still resizes the height to the space below the
        // anchor.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
    }

    @Override
    protected DialogView<String> createView(Context context)
    {
        return HomeIndexMorePopDialogView_.create(context);
    }
}
