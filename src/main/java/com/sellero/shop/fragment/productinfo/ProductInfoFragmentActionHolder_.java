/*
 * Keeps a host context and copies it into the inherited context field on construction and in
 * setContext. The init, build and execute overrides expose the package-private parent methods
 * publicly and forward to them unchanged.
 */
package com.sellero.shop.fragment.productinfo;

import android.content.Context;

public final class ProductInfoFragmentActionHolder_ extends ProductInfoFragmentActionHolder {
	private android.content.Context hostContext;
    
    private ProductInfoFragmentActionHolder_(Context context) {
        super();
        this.hostContext = context;
        applyContext();
    }

    public static ProductInfoFragmentActionHolder_ create(Context context) {
        return new ProductInfoFragmentActionHolder_(context);
    }
    
    private void applyContext() {
        this.context = hostContext;
    }
    
    /**
     * Only init calls made afterwards use the new context, because init is where the transaction
     * begins.
     */
    public void setContext(Context context) {
    	this.hostContext = context;
    	
    	applyContext();
    }

    @Override
    public void init() {
        super.init();
    }
    
    @Override
    public void init(String tag) {
        super.init(tag);
    }
    
    @Override
    public void build(Runnable r) {
    	super.build(r);
    }
    
    @Override
    public void execute() {
    	super.execute();
    }

}
