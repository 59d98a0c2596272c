package com.sellero.shop.adapter;

import android.content.Context;

/**
 * Writes the inherited context field directly instead of relying on annotation injection.
 * sourceContext and context always hold the same value.
 */
public final class ScopedContextHolder extends ContextHolder {
    private Context sourceContext;
 
    private ScopedContextHolder(Context context) {
        this.sourceContext = context;
        injectContext();
    }
 
    public static ScopedContextHolder create(Context context) {
        return new ScopedContextHolder(context);
    }
 
    private void injectContext() {
        this.context = sourceContext;
    }
 
    public void setContext(Context context) {
        this.sourceContext = context;
        injectContext();
    }
}
