/*
 * Fragment-launch action for LiveAnchorFragment_. init() creates a builder and begins a support
 * fragment transaction on the context, which must be an AppCompatActivity or an ActionBarActivity.
 * The chain methods set the container, replace or add, the back stack and the creation data.
 * build() stores a callback, and execute() commits the fragment and runs that callback. Calls go
 * in this order: init, then the chain methods, then build, then execute.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;

import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.LiveCreateBean;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Launch action that builds LiveAnchorFragment_ through its builder. Defaults are replace into
 * R.id.container with no tag.
 */
@EBean @ActionFor(value="LiveAnchorFragment", timeConsuming=false)
public class LiveAnchorFragmentActionHolder {
	/**
	 * When the context is neither activity type, transaction stays null, and execute and
	 * addToBackStack do nothing.
	 */
	@RootContext Context context;
	private LiveAnchorFragment_.FragmentBuilder_ builder;
	private FragmentTransaction transaction;
	private Runnable Started;
	
	private int container = R.id.container;
	/**
	 * 0 means replace and 1 means add. Any other value commits nothing, but Started still runs.
	 */
	private int transactionMethod = 0;
	private String tag;
	
	/**
	 * Each call replaces the builder and the transaction, so earlier data or back-stack settings
	 * are lost.
	 */
	void init(String tag) {
		this.tag = tag;
		this.builder = LiveAnchorFragment_.builder();
		
		if(context instanceof android.support.v7.app.AppCompatActivity) {
			this.transaction = ((android.support.v7.app.AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
		} else if(context instanceof android.support.v7.app.ActionBarActivity) {
            this.transaction = ((android.support.v7.app.ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
		}
	}
	
	void init() {
		init(null);
	}
	
	public LiveAnchorFragmentActionHolder container(int container) {
		this.container = container;
		
		return this;
	}
	
	public FragmentTransaction transaction() {
		return transaction;
	}
	
	public LiveAnchorFragmentActionHolder replace() {
		this.transactionMethod = 0;
		return this;
	}
	
	public LiveAnchorFragmentActionHolder add() {
		this.transactionMethod = 1;
		return this;
	}
	
	/**
	 * Only stores the callback; execute runs it after the commit.
	 */
	void build(Runnable Started) {
		this.Started = Started;
	}
	
	void execute() {
		if(transaction != null) {
			if(this.transactionMethod == 0) {
				// builder.build() creates a new fragment holding any data set through data().
				this.transaction
					.replace(
						container, 
						builder.build(), 
						tag
					)
					.commit();
			} else if(this.transactionMethod == 1) {
				this.transaction
					.add(
						container, 
						builder.build(), 
						tag
					)
					.commit();
			}
			
			// Runs only when a transaction existed, right after the commit call.
			if(this.Started != null)
				this.Started.run();
		}
	}
	
	public LiveAnchorFragment_.FragmentBuilder_ builder() {
		return this.builder;
	}
	
	public LiveAnchorFragmentActionHolder addToBackStack() {
		// Before init the transaction is null and nothing is added.
		if(this.transaction != null)
			this.transaction.addToBackStack(null);
		
		return this;
	}

    /**
     * The builder is assigned only in init, so this method needs init to have run first. The bean
     * goes to the builder's withData and reaches the fragment built in execute.
     */
    public LiveAnchorFragmentActionHolder data(LiveCreateBean createBean) {
        this.builder.withData(createBean);

        return this;
    }
}
