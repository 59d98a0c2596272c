/*
 * Full-screen popup listing guide choices, bound with a list of String codes and reporting the
 * chosen guide as an Integer.
 */
package com.sellero.shop.dialog.pop;

import android.content.Context;
import android.view.ViewGroup;

import com.sellero.shop.R;
import com.sellero.shop.dialog.DialogView;
import com.sellero.shop.dialog.pop.view.GuidePopDialogView_;

import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class GuidePopDialog extends BasePopDialog<List<String>, Integer>
{
    public GuidePopDialog(Context context)
    {
        super(context);
    }

    @Override
    void initWindow()
    {
        // The base setup runs first so these settings override it; the transparent background is
        // kept and an enter and exit animation style is added.
        super.initWindow();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popwindow_anim_style);
    }
    @Override
    protected DialogView<List<String>> createView(Context context)
    {
        return GuidePopDialogView_.create(context);
    }
}
