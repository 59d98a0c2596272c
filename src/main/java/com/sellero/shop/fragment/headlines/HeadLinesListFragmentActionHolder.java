/*
 * Builds and commits a fragment transaction that shows a HeadlinesListFragment_ in a container.
 * init makes a fresh fragment builder. When the root context is an AppCompatActivity or
 * ActionBarActivity, it also begins a transaction from that activity's support fragment manager.
 * The fluent setters then pick replace or add, the container, a back-stack entry and the query
 * argument, and execute commits and runs the Started callback. query and builder() need init to
 * have run first, because builder is null until then.
 */
package com.sellero.shop.fragment.headlines;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.RootContext;

@ActionFor(value = "HeadLinesListFragment", timeConsuming = false)
@org.androidannotations.annotations.EBean
public class HeadLinesListFragmentActionHolder {

	@RootContext
	Context context;

	private HeadlinesListFragment_.FragmentBuilder_ builder;
	private FragmentTransaction transaction;
	private Runnable Started;
	/**
	 * 0 means replace and 1 means add, the only values that replace() and add() set.
	 */
	private int transactionMethod = 0;
	private int container = R.id.container;
	private String tag;

	void init() {
		init(null);
	}

	void init(String tag) {
		this.tag = tag;

		builder = HeadlinesListFragment_.newBuilder();

		// For any other context, transaction stays null, so execute and addToBackStack then do
		// nothing.
		if (context instanceof android.support.v7.app.AppCompatActivity) {
			android.support.v7.app.AppCompatActivity activity = (android.support.v7.app.AppCompatActivity) context;
			transaction = activity.getSupportFragmentManager().beginTransaction();
			}
		else if (context instanceof android.support.v7.app.ActionBarActivity) {
			android.support.v7.app.ActionBarActivity activity = (android.support.v7.app.ActionBarActivity) context;
			transaction = activity.getSupportFragmentManager().beginTransaction();
			}
		}

	public HeadLinesListFragmentActionHolder container(int container) {
		this.container = container;
		return this;
	}

	public FragmentTransaction transaction() {
		return transaction;
	}

	public HeadLinesListFragmentActionHolder replace() {
		transactionMethod = 0;
		return this;
	}

	public HeadLinesListFragmentActionHolder add() {
		transactionMethod = 1;
		return this;
	}

	void build(Runnable Started) {
		this.Started = Started;
	}

	void execute() {
		// The fragment is created only here, so arguments set through query or builder() must come
		// before execute.
		if (transaction != null) {
			if (transactionMethod == 0) {
                transaction.replace(container, builder.createFragment(), tag).commit();
			} else if (transactionMethod == 1) {
                transaction.add(container, builder.createFragment(), tag).commit();
			}

			if (Started != null) Started.run();
		}
	}

	/**
	 * @return The fragment builder to set arguments
	 */
	public HeadlinesListFragment_.FragmentBuilder_ builder() {
		return builder;
	}

	public HeadLinesListFragmentActionHolder addToBackStack() {
		if (transaction != null) transaction.addToBackStack(null);
		return this;
	}

	

	public HeadLinesListFragmentActionHolder query(String query) {
		builder.withQuery(query);
		return this;
	}

	

}
