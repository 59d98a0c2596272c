/*
 * Shows a notice naming the group owner, with one button that closes the dialog through the
 * presenter's cancelAndClose.
 */
package com.sellero.shop.dialog.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.DialogView;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_dialog_remind_layout)
public class IMGroupRemindDialogView extends AutoLinearLayout implements DialogView<String>
{
    @ViewById
    TextView titleText;
    @ViewById
    TextView sureButton;
    DialogPresenter listener;

    public IMGroupRemindDialogView(Context context)
    {
        super(context);
    }

    @Override
    public void bind(String ownerName)
    {
        titleText.setText("只有群主" + ownerName + "才能修改群公告");
        // The click listener is set in bind rather than after view binding, so the button does
        // nothing until bind is called; each bind replaces the previous listener.
        sureButton.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v)
            {
                // With no presenter set, a tap is ignored.
                if(listener != null){
                    listener.cancelAndClose();
                }
            }
        });
    }

    @Override
    public void setOnDialogEventListener(DialogPresenter listener)
    {
        this.listener = listener;
    }
}
