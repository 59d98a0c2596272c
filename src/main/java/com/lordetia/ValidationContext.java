package com.lordetia;

import android.content.Context;

/**
 * What a context-aware rule may read while it validates: the context of the validated form.
 */
public class ValidationContext {

    private final Context context;

    public ValidationContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
