package com.sellero.shop.dialog.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.DialogView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Fixed delete-confirmation prompt. Confirm reports null and cancel reports cancel. The data
 * passed in is ignored.
 */
@EViewGroup(R.layout.view_dialog_delete_banner_or_notice_layout)
public class DeleteBannerOrNoticeDialogView extends LinearLayout implements DialogView {
    @ViewById
    TextView titleText;
    @ViewById
    Button cancelButton, confirmButton;
    DialogPresenter eventListener;

    public DeleteBannerOrNoticeDialogView(Context context) {
        super(context);
    }

    /**
     * The buttons get their handlers here, not when the views are bound, so they do nothing until
     * bind is called. The listener is read at click time and may be set later.
     */
    @Override
    public void bind(Object data) {
        titleText.setText("您确认要删除吗?");
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.confirm(null);
                }
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.cancelAndClose();
                }
            }
        });
    }

    @Override
    public void setOnDialogEventListener(DialogPresenter listener) {
        this.eventListener = listener;
    }
}
