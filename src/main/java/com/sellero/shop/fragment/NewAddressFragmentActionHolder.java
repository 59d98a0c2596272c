/*
 * Builds and commits one support-library fragment transaction that shows a NewAddressFragment.
 * init records the tag, creates the fragment builder and begins a transaction from the injected
 * context. The fluent setters then pick the container and whether to replace or add, build stores
 * a callback, and execute creates the fragment, commits it and runs that callback. init must come
 * before execute, because the builder and the transaction are set only there.
 */
package com.sellero.shop.fragment;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

@org.androidannotations.annotations.EBean
@ActionFor(value = "NewAddressFragment", timeConsuming = false)
public class NewAddressFragmentActionHolder {	
	@org.androidannotations.annotations.RootContext
	Context context;

	private String tag;
	private NewAddressFragment.NewAddressFragmentBuilder builder;
	/**
	 * Selects the transaction in execute: 0 replaces and 1 adds. Any other value commits nothing
	 * but still runs the callback.
	 */
	private int transactionMethod = 0; // 0 replace, 1 add
	private int container;
	private FragmentTransaction transaction;
	private Runnable Started;
	{
		container = R.id.container;
	}

	void init() {
		init(null);
	}
	
	void init(String tag) {
		this.tag = tag;
		builder = NewAddressFragment.newBuilder();
		// If the context is neither activity type, transaction stays null, and both execute and
		// addToBackStack then do nothing.
		if(context instanceof AppCompatActivity) {
			transaction = ((AppCompatActivity) context)
				.getSupportFragmentManager().beginTransaction();
		} else if(context instanceof ActionBarActivity) {
			transaction = ((ActionBarActivity) context)		
					.getSupportFragmentManager().beginTransaction();
		}
	}

	public NewAddressFragmentActionHolder container(int container) {
		this.container = container;
		return this;
	}
	
	public FragmentTransaction transaction() {
		return transaction;
	}
	
	public NewAddressFragmentActionHolder replace() {
		transactionMethod = 0;
		return this;
	}
	
	public NewAddressFragmentActionHolder add() {
		transactionMethod = 1;
		return this;
	}
	
	void build(Runnable startedCallback) {
		Started = startedCallback;
	}
	
	void execute() {
		if(transaction != null) {
			if(transactionMethod == 0) {
				transaction.replace(container, builder.createFragment(), tag)
					.commit();
			} else if(transactionMethod == 1) {
				transaction.add(container, builder.createFragment(), tag)
					.commit();
			}
			if(Started != null) Started.run();
		}
	}

	public NewAddressFragment.NewAddressFragmentBuilder builder() {
		return builder;
	}
	
	public NewAddressFragmentActionHolder addToBackStack() {
		if(transaction != null)
			transaction.addToBackStack(null);
		return this;
	}
}
