/*
 * Builds and commits a fragment transaction that shows a new MainIndexFragment_ in a container
 * view. Call init first: it makes the builder and, when the root context is an AppCompatActivity
 * or ActionBarActivity, begins the transaction. Then container, replace, add and addToBackStack
 * set options, and build stores a runnable. Finally execute commits the transaction and runs that
 * runnable.
 */
package com.sellero.shop.fragment.main;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
@ActionFor(timeConsuming = false, value = "MainIndexFragment")
public class MainIndexFragmentActionHolder {

	@RootContext
	Context context;

	private MainIndexFragment_.FragmentBuilder_ builder;
	private FragmentTransaction transaction;

	/**
	 * Only 0 and 1 commit anything. Any other value commits nothing, but Started still runs.
	 */
	private int transactionMethod = 0; // 0: replace, 1: add
	private int container = R.id.container;
	private String tag;

	private Runnable Started;

	void init() {
		init(null);
	}

	/**
	 * Calling init again makes a fresh builder and a new transaction, so earlier builder settings
	 * and back-stack calls are dropped.
	 */
	void init(String tag) {
		this.tag = tag;
		builder = MainIndexFragment_.createFactory();

		// If context is neither activity type, transaction stays null, and execute and
		// addToBackStack then do nothing.
		if (context instanceof AppCompatActivity) {
			this.transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
		} else if (context instanceof ActionBarActivity) {
			this.transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
		}
	}

	public MainIndexFragmentActionHolder container(int container) {
		this.container = container;
		return this;
	}

	public MainIndexFragmentActionHolder replace() {
		this.transactionMethod = 0;
		return this;
	}

	public MainIndexFragmentActionHolder add() {
		this.transactionMethod = 1;
		return this;
	}

	public MainIndexFragmentActionHolder addToBackStack() {
		if (this.transaction != null) {
			this.transaction.addToBackStack(null);
		}
		return this;
	}

	void build(Runnable runnable) {
		Started = runnable;
	}

	/**
	 * With no transaction, Started never runs. Otherwise it runs right after commit is scheduled,
	 * not after the fragment is attached.
	 */
	void execute(){
		if (this.transaction == null) {
			return;
		}

		if (transactionMethod == 0) {
			this.transaction.replace(this.container, builder.create(), tag).commit();
		} else if (transactionMethod == 1) {
			this.transaction.add(this.container, builder.create(), tag).commit();
		}

		if (Started != null) {
			Started.run();
		}
	}

	public FragmentTransaction transaction() {
		return transaction;
	}

	public MainIndexFragment_.FragmentBuilder_ builder() {
		return builder;
	}
}
