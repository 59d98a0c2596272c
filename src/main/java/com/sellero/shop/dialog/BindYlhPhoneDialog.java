/*
 * Dialog binding a String into a view from BindYlhPhoneDialogView_.create and reporting String
 * results. It keeps a typed reference to the view so it can expose the view's input field.
 */
package com.sellero.shop.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.EditText;

import com.sellero.shop.dialog.view.BindYlhPhoneDialogView;
import com.sellero.shop.dialog.view.BindYlhPhoneDialogView_;

import org.androidannotations.annotations.EBean;

@EBean
public class BindYlhPhoneDialog extends BaseDialog<String, String> {

    /**
     * No initializer on phoneView: createView sets it during super(), and an initializer would reset
     * it afterwards.
     */
    BindYlhPhoneDialogView phoneView;

    public BindYlhPhoneDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    DialogView<String> createView() {
        return phoneView = BindYlhPhoneDialogView_.create(getContext());
    }

    /**
     * Lets BaseDialog hide the keyboard on dismiss and on touches outside the window.
     */
    @Override
    public EditText getEditText() {
        return phoneView.getEditText();
    }
}
