/*
 * Provides the content of a message dialog with a title and a single confirm button. bind sets the
 * title and the button label. The button reports to the presenter with a null value.
 */
package com.sellero.shop.dialog.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.DialogView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_dialog_open_hongbao_layout)
public class BindOrUnbindPhoneDialogView extends LinearLayout implements DialogView<String> {

    @ViewById
    TextView titleText;
    @ViewById
    Button confirmButton;
    DialogPresenter<String, Object> eventListener;

    public BindOrUnbindPhoneDialogView(Context context) {
        super(context);
        // Set in code because this view is the root its layout is inflated into, so the inflated
        // children stack vertically and centred.
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
    }

    @AfterViews
    void setClickListeners() {
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // No input is collected here, so confirm carries null. Nothing happens until a
                // presenter is set.
                if (eventListener != null) eventListener.confirm(null);
            }
        });
    }

    @Override
    public void bind(String title) {
        titleText.setText(title);
        // Overwrites the button label on every bind, whatever text the layout defines.
        confirmButton.setText("知道了");
    }

    @Override
    public void setOnDialogEventListener(DialogPresenter listener) {
        eventListener = listener;
    }
}
