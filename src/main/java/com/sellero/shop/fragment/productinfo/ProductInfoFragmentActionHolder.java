/*
 * Builds a product-detail fragment through ProductInfoFragment_.openCart() and commits it into a
 * container with one support fragment transaction. init creates the builder and begins the
 * transaction from the root context, and goods_id dereferences the builder, so init must come
 * first. replace and add only set a flag, addToBackStack writes into the open transaction, and
 * execute builds the fragment, commits it and then runs the Started runnable.
 */
package com.sellero.shop.fragment.productinfo;

import com.sellero.shop.R;

@org.androidannotations.annotations.EBean
@com.ixrilix.declex.api.action.annotation.ActionFor(value = "ProductInfoFragment", timeConsuming = false)
public class ProductInfoFragmentActionHolder {
    @org.androidannotations.annotations.RootContext
    android.content.Context context;
    private String tag;
    private android.support.v4.app.FragmentTransaction transaction;
    private ProductInfoFragment_.FragmentBuilder_ builder;
    private int transactionMethod = 0;
    private int container = R.id.container;
    private Runnable Started;
    
    void init() {
    	init(null);
    }
    
    void init(String tag) {
        this.tag = tag;
        
        // Replaces any earlier builder, so a goods id set before a repeated init is dropped.
        builder = ProductInfoFragment_.openCart();
        
        if (context instanceof android.support.v7.app.AppCompatActivity){
        	transaction = ((android.support.v7.app.AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof android.support.v7.app.ActionBarActivity) {
        	transaction = ((android.support.v7.app.ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
        }
    }
    
	public ProductInfoFragmentActionHolder container(int container) {
		this.container = container;
		return this;
	}
    
    public android.support.v4.app.FragmentTransaction transaction() {
    	return transaction;
    }
    
    public ProductInfoFragmentActionHolder replace() {
    	transactionMethod = 0;
    	return this;
    }
    
    public ProductInfoFragmentActionHolder add() {
    	transactionMethod = 1;
    	return this;
    }
    
    void build(Runnable r) {
    	Started = r;
    }
    
    /**
     * When no transaction was begun nothing happens, not even Started. A transactionMethod other
     * than 0 or 1 commits nothing but still runs Started.
     */
    void execute() {
    
        if (transaction != null) {
        	if (transactionMethod == 0)
				transaction.replace(container, builder.build(), tag).commit();
        	else if (transactionMethod == 1)
        		transaction.add(container, builder.build(), tag).commit();

			if (Started != null)
        		Started.run();
        }
        
    }
    
    public ProductInfoFragment_.FragmentBuilder_ builder() {
    	return builder;
    }

    public ProductInfoFragmentActionHolder addToBackStack() {
        if (transaction != null)
            transaction.addToBackStack(null);
        return this;
    }
    
    /**
     * The id goes into the fragment's arguments under goods_id, which ProductInfoFragment_ reads
     * back into goodsId during onCreate.
     */
    public  ProductInfoFragmentActionHolder goods_id(String goodsId) {
        builder.goodsId(goodsId);
    	return this;
    }
}
