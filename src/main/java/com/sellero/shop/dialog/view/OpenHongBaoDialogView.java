/*
 * Vertical, centred dialog body announcing the white points won. bind writes the amount into
 * titleText, and sureButton reports confirm(null) to the presenter. Listeners attach after the
 * views are found, and a click made before a presenter is set does nothing.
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
public class OpenHongBaoDialogView extends LinearLayout implements DialogView<String> {
    @ViewById
    TextView titleText;

    @ViewById
    Button sureButton;

    /**
     * Assigned from the raw DialogPresenter parameter, so its type arguments are not checked on
     * assignment.
     */
    DialogPresenter<String, Object> dialogListener;

    public OpenHongBaoDialogView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
    }

    @AfterViews
    void bindListeners() {
        sureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener != null)
                    dialogListener.confirm(null);
            }
        });
    }

    @Override
    public void bind(String message) {
        // Example: bind("50") shows 恭喜您!获得50白积分. A null message appears as the text null.
        titleText.setText("恭喜您!获得" + message + "白积分");
    }

    @Override
    public void setOnDialogEventListener(DialogPresenter dialogPresent) {
        dialogListener = dialogPresent;
    }

}
