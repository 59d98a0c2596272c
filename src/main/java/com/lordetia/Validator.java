package com.lordetia;

import android.view.View;

/**
 * Validates the views of a form against their rules.
 */
public class Validator {

    /**
     * Shows and clears the errors of the validated views.
     */
    public interface ViewListener {

        /**
         * Removes the error shown on {@code view}.
         */
        void clearError(View view);
    }
}
