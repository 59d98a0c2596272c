/*
 * Supplies ContextHolder with a Context: create runs the private constructor, which saves the
 * context in sourceContext and injects it into the inherited context field; setContext repeats
 * both steps.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class ContextHolder_ extends ContextHolder {
    private Context sourceContext;
 
    private ContextHolder_(Context context) {
        this.sourceContext = context;
        injectContext();
    }
 
    public static ContextHolder_ create(Context context) {
        return new ContextHolder_(context);
    }
 
    private void injectContext() {
        this.context = sourceContext;
    }
 
    public void setContext(Context context) {
        this.sourceContext = context;
        injectContext();
    }
}
