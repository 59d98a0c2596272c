/*
 * Final subclass of MainCategoryFragmentActionHolder, created through the static create factory.
 * It keeps its own copy of the Context and pushes it into the parent's context field, and
 * setContext repeats that push. init, build and execute forward unchanged to the parent.
 */
package com.sellero.shop.fragment.main;

import android.content.Context;

public final class MainCategoryFragmentActionHolder_ extends MainCategoryFragmentActionHolder {
    
    private Context context;
    
    private MainCategoryFragmentActionHolder_(Context context) {
        this.context = context;
        applyContext();
    }
    
    public static MainCategoryFragmentActionHolder_ create(Context context) {
        return new MainCategoryFragmentActionHolder_(context);
    }
    
    /**
     * Both the constructor and setContext go through here, so the parent's field tracks the latest
     * context.
     */
    private void applyContext() {
        super.context = this.context;
    }
    
    public void setContext(Context context) {
        this.context = context;
        applyContext();
    }
    
    @Override
    public void init() {
        super.init();
    }
    
    @Override
    public void init(String msg) {
        super.init(msg);
    }
    
    @Override
    public void build(Runnable params) {
        super.build(params);
    }
    
    @Override
    public void execute() {
        super.execute();
    }
    
}
