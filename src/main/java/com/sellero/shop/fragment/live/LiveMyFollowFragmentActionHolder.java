/*
 * Places a newly built follow fragment into a container through a support fragment transaction.
 * The expected order is: init; then container, replace or add, and addToBackStack; optionally
 * build with a callback; then execute. execute builds the fragment, commits, and runs the
 * callback. A context that is neither AppCompatActivity nor ActionBarActivity leaves transaction
 * null, so execute and addToBackStack do nothing.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

/**
 * Builds a LiveFollowFragment_ and places it into a container, by replace (the default) or by
 * add.
 */
@ActionFor(timeConsuming = false, value = "LiveMyFollowFragment")
@org.androidannotations.annotations.EBean
public class LiveMyFollowFragmentActionHolder {
	private FragmentTransaction transaction;

	private String tag;
	private int transactionMethod = METHOD_REPLACE;

	/**
	 * Null until init; builder() exposes it so fragment arguments can be set before execute.
	 */
	private LiveFollowFragment_.FragmentBuilder_ builder;
	private Runnable Started;
	private int container = R.id.container;

	final static int METHOD_REPLACE = 0;
	final static int METHOD_ADD = 1;

	@org.androidannotations.annotations.RootContext
	Context context;

	void init() {
		// Passes a null tag, so the fragment is added without a tag.
		init(null);
	}

	void init(String tag) {
		this.tag = tag;
		builder = LiveFollowFragment_.newBuilder();
		if (context instanceof AppCompatActivity) {
			transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
		} else if (context instanceof ActionBarActivity) {
			transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
		}
	}

	public LiveMyFollowFragmentActionHolder container(int container) {
		this.container = container;
		return this;
	}

	public FragmentTransaction transaction() {
		return transaction;
	}

	public LiveMyFollowFragmentActionHolder replace() {
		transactionMethod = METHOD_REPLACE;
		return this;
	}

	public LiveMyFollowFragmentActionHolder add() {

		transactionMethod = METHOD_ADD;

		return this;

	}

	void build(Runnable onStarted) {
		Started = onStarted;
	}

	void execute() {
		if (transaction != null) {
			if (transactionMethod == METHOD_REPLACE) {
				transaction.replace(container, builder.build(), tag).commit();
			} else if (transactionMethod == METHOD_ADD) {
				transaction.add(container, builder.build(), tag).commit();
			}
			// Runs after the commit is requested; commit is asynchronous, so the fragment may not
			// be added yet.
			if (Started != null)
				Started.run();
		}
	}

	public LiveMyFollowFragmentActionHolder addToBackStack() {
		// Only has effect before execute commits the transaction.
		if (transaction != null)
			transaction.addToBackStack(null);
		return this;
	}

	public LiveFollowFragment_.FragmentBuilder_ builder() {
		return builder;
	}
}
