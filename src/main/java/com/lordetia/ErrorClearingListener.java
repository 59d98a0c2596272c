package com.lordetia;

import android.view.View;
import android.widget.TextView;

public class ErrorClearingListener implements Validator.ViewListener {

    // Removes any error shown on a text view
    @Override
    public void clearError(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setError(null);
        }
    }
}
