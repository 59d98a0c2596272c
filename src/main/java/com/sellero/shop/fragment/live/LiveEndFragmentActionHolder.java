/*
 * Builds a LiveEndFragment and shows it through a support FragmentTransaction. The caller runs
 * init first, which creates the fragment builder and opens a transaction from the context. The
 * fluent setters then choose the container, replace or add, the back stack and the live id. build
 * stores a callback, and execute builds the fragment, commits it into the container and runs that
 * callback.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

@org.androidannotations.annotations.EBean
@ActionFor(value = "LiveEndFragment", timeConsuming = false)
public class LiveEndFragmentActionHolder {
	@org.androidannotations.annotations.RootContext
	Context context;
	private String tag;
	private LiveEndFragment_.FragmentBuilder_ builder;
	
	private int container = R.id.container;
	/**
	 * 0 selects replace and 1 selects add, as set by replace() and add(); replace is the default.
	 */
	private int transactionMethod = 0;
	
	private Runnable Started;
	
	private FragmentTransaction transaction;
		
	void init() {
		init(null);
	}
	
	/**
	 * A transaction is opened only when context is an AppCompatActivity or ActionBarActivity. For
	 * any other context it stays null, and execute and addToBackStack then do nothing.
	 */
	void init(String tag) {
		this.tag = tag;
		builder = LiveEndFragment_.newBuilder();
		
		if (context instanceof AppCompatActivity) {
			transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
		} else if (context instanceof ActionBarActivity) {
			transaction = ((ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
		}
	}
	
	public LiveEndFragmentActionHolder container(int container) {
		this.container = container;
		return this;
	}
	
	public FragmentTransaction transaction() {
		return transaction;
	}
	
	public LiveEndFragmentActionHolder replace() {
		this.transactionMethod = 0;
		return this;
	}
	
	public LiveEndFragmentActionHolder add() {
		this.transactionMethod = 1;
		return this;
	}

	void build(Runnable Started) {
		this.Started = Started;
	}
	
	void execute() { 
		if (transaction != null) {
			if (transactionMethod == 0) {
				transaction.replace(container, builder.build(), tag).commit();
			} else if (transactionMethod == 1) {
				transaction.add(container, builder.build(), tag).commit();
			}
			
			// Started runs right after commit(), which only schedules the transaction, so the
			// fragment may not be attached yet when the callback runs.
			if (this.Started != null) {
				this.Started.run();
			}
		}
	}

	public LiveEndFragment_.FragmentBuilder_ builder() {
		return builder;
	}
	
	/**
	 * Call this before execute, because the back-stack entry is recorded on the same transaction
	 * that execute commits.
	 */
	public LiveEndFragmentActionHolder addToBackStack() {
		if (transaction != null) {
			transaction.addToBackStack(null);
		}
		return this;
	}
	
	/**
	 * init must have run first, since builder is created only there.
	 */
	public LiveEndFragmentActionHolder liveid(String liveId) {
		builder.liveId(liveId);
		return this;
	}
	
}
