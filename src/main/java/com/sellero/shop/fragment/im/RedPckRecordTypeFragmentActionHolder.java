/*
 * Prepares and commits a transaction that shows a RedPckRecordTypeFragment_. init stores the tag,
 * creates the builder and begins a transaction when the context is a support activity. The chained
 * calls pick the container, the operation, the back stack and the isGet argument. execute builds
 * the fragment, commits it and runs the stored Started callback. The setter that writes into the
 * builder works only after init.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Action that builds a RedPckRecordTypeFragment_ and commits it into container by replace or add.
 */
@ActionFor(timeConsuming = false, value ="RedPckRecordTypeFragment")
@EBean
public class RedPckRecordTypeFragmentActionHolder {
	
	private Runnable Started;

	@RootContext
	Context context;

	private RedPckRecordTypeFragment_.FragmentBuilder_ builder;

	private int container = R.id.container;

	private FragmentTransaction transaction;

	private String tag;

	/**
	 * 0 selects replace (the default) and 1 selects add. No other value is acted on.
	 */
	private int transactionMethod = 0;

	void init() {
		init(null);
	}

	void init(String _tag) {
		tag = _tag;
		builder = RedPckRecordTypeFragment_.builder();
		// For any other context, transaction stays null. execute then skips both the commit and
		// Started.
		if (context instanceof AppCompatActivity) {
			transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
		} else if (context instanceof ActionBarActivity) {
			transaction = ((ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
		}
	}

	public RedPckRecordTypeFragmentActionHolder container(int value) {
		this.container = value;
		return this;
	}
	
	public FragmentTransaction transaction() {
		return transaction;
	}
	
	public RedPckRecordTypeFragmentActionHolder replace() {
		this.transactionMethod = 0;
		return this;
	}
	
	public RedPckRecordTypeFragmentActionHolder add() {
		this.transactionMethod = 1;
		return this;
	}
	
	/**
	 * Only remembers the callback for execute.
	 */
	void build(Runnable _Started) {
		Started = _Started;
	}

	void execute() {
		if (transaction != null) {
			if (transactionMethod == 0) {
				// builder.build() makes a new fragment each time, carrying the arguments set
				// through isGet. commit() is queued, so Started can run before the fragment is
				// attached.
				transaction.replace(container, builder.build(), tag).commit();
			} else if (transactionMethod == 1) {
				transaction.add(container, builder.build(), tag).commit();
			}
			if (Started != null) {
				Started.run();
			}
		}
	}

	public RedPckRecordTypeFragment_.FragmentBuilder_ builder() {
		return builder;
	}

	/**
	 * Ignored before init, when transaction is still null.
	 */
	public RedPckRecordTypeFragmentActionHolder addToBackStack() {
		if (transaction != null) {
			transaction.addToBackStack(null);
		}
        return this;
	}

	/**
	 * Puts the flag into the builder's arguments under "isGet", which the fragment's readArguments
	 * reads in onCreate. It needs the builder from init.
	 */
	public RedPckRecordTypeFragmentActionHolder isGet(boolean data) {
		builder.setIsGet(data);
		return this;
	}
}
