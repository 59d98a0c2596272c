/*
 * Popup that shows the chat 'more' menu view with the base popup's defaults, bound with a String
 * and reporting the chosen entry as an Integer.
 */
package com.sellero.shop.dialog.pop;

import android.content.Context;

import com.sellero.shop.dialog.DialogView;
import com.sellero.shop.dialog.pop.view.ChatMorePopDialogView_;

import org.androidannotations.annotations.EBean;

@EBean
public class ChatMorePopDialog extends BasePopDialog<String, Integer>
{
    public ChatMorePopDialog(Context context)
    {
        super(context);
    }

    @Override
    protected DialogView<String> createView(Context context)
    {
        return ChatMorePopDialogView_.create(context);
    }
}
