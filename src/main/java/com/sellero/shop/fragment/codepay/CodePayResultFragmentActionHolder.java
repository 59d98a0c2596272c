/*
 * Gathers a CodePayResultFragment's arguments and a replace-or-add choice, then commits it on the
 * hosting activity. Calls go in order: init creates the builder and begins the transaction, then
 * the setters and addToBackStack, then build stores the callback, then execute. execute builds the
 * fragment, commits it into container under tag, and runs Started. With a context that is neither
 * AppCompatActivity nor ActionBarActivity, transaction stays null and execute does nothing.
 */
package com.sellero.shop.fragment.codepay;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.PayByCodeBean;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.EBean;

@EBean
@ActionFor(timeConsuming = false, value="CodePayResultFragment")
public class CodePayResultFragmentActionHolder {

    /**
     * 0 is replace, the default; 1 is add.
     */
    private int transactionMethod = 0; // { replace, add }
    private int container = R.id.container;
    
    private String tag;
    private Runnable Started;
    
    private CodePayResultFragment.Builder builder;
    private FragmentTransaction transaction;
    
    @RootContext Context context;
    
    void init(){
        init(null);
    }
    
    void init(String tag){
        this.tag = tag;
    
        this.builder = CodePayResultFragment.builder();
        // Any other context leaves transaction null.
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public CodePayResultFragmentActionHolder container(int container){
        this.container = container;
        return this;
    }
    
    public FragmentTransaction transaction(){
        return this.transaction;
    }

    public CodePayResultFragmentActionHolder replace(){
        this.transactionMethod = 0;
        
        return this;
    }

    public CodePayResultFragmentActionHolder add(){
        this.transactionMethod = 1;

        return this;
    }
    
    void build(Runnable Started){
        this.Started = Started; 
    }

    void execute(){
    
        if (transaction != null) {
            if (this.transactionMethod == 0) {
                // The fragment is built only here, so every argument set through builder, bean or
                // result before execute is included.
                transaction.replace(this.container, builder.build(), this.tag).commit();
            }else if(this.transactionMethod == 1){
                transaction.add(this.container, builder.build(), this.tag).commit();
            }
            // Runs only when a transaction existed, right after the commit is scheduled.
            if (Started != null){
                Started.run();
            }
        }
    }
        
    // -------------- Arguments Values Setters ----------------

	public CodePayResultFragment.Builder builder(){
		return this.builder;
	}

	public CodePayResultFragmentActionHolder addToBackStack(){
	    // Must come before execute, which commits the transaction; with no transaction it is
	    // ignored.
	    if(this.transaction != null) {
	        this.transaction.addToBackStack(null);
	    }
	    
	    return this;
	}
	
	public CodePayResultFragmentActionHolder bean(PayByCodeBean val){
		// Writes into the builder made by init, so it has to follow init.
		this.builder.bean(val);
		
		return this;
	}
	
	public CodePayResultFragmentActionHolder result(String val){
		this.builder.result(val);
		
		return this;
	}
	
	
}
