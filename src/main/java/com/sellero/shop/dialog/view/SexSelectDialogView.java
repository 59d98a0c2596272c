/*
 * Two-option sex chooser: the constructor sets a vertical layout with a drawable background, and
 * bind attaches listeners that report the choice to the DialogPresenter. Male confirms with a null
 * value and female cancels and closes, so a presenter tells the options apart by which callback
 * fires.
 */
package com.sellero.shop.dialog.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.sellero.shop.R;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.DialogView;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_dialog_sex_select_layout)
public class SexSelectDialogView extends AutoLinearLayout implements DialogView<String> {

    @ViewById
    View maleOption;

    @ViewById
    View femaleOption;

    /**
     * Null until setOnDialogEventListener runs; both handlers check it before calling.
     */
    DialogPresenter<String,Object> dialogListener;

    public SexSelectDialogView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.drawable.linstyle);
    }


    /**
     * Click listeners are attached here, not after inflation, so taps before bind do nothing.
     * The views must be bound before this call.
     */
    @Override
    public void bind(String data) {
        // setOnClickListener replaces any earlier listener, so calling bind more than once does
        // not stack handlers; the data argument is ignored.
        maleOption.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialogListener != null){
                    // Passes null, so confirm carries no value; the callback itself identifies the
                    // male option.
                    dialogListener.confirm(null);
                }
            }
        });

        femaleOption.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialogListener != null){
                    dialogListener.cancelAndClose();
                }
            }
        });
    }

    @Override
    public void setOnDialogEventListener(DialogPresenter listener) {
        this.dialogListener = listener;
    }
}
