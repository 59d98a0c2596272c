/*
 * Shows a UserLoginFragment_ in a container of the host activity through a support fragment
 * transaction. Init creates the builder and the transaction, and the chained calls record the
 * container, replace or add, and a back-stack entry. Build stores a callback, and execute builds
 * the fragment, commits, and then runs the callback.
 */
package com.sellero.shop.fragment.login;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@ActionFor(value = "UserLoginFragment", timeConsuming = false)
@EBean
public class UserLoginFragmentActionHolder {
	private UserLoginFragment_.FragmentBuilder_ builder;
	/**
	 * 0 is replace, 1 is add; other values skip both but still run the callback.
	 */
	private int transactionMethod = 0;
	private FragmentTransaction transaction;
	private String tag;
	private int container = R.id.container;
	@RootContext
	Context context;
	private Runnable Started;

	void init() {
		init(null);
	}

	void init(String tag) {
		this.tag = tag;
		// Each init makes a new builder, so arguments set before a repeated init are dropped.
		builder = UserLoginFragment_.builder();
		if (context instanceof AppCompatActivity) {
			transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
		} else if (context instanceof ActionBarActivity) {
			transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
		}

	}

	public UserLoginFragmentActionHolder container(int container) {
		this.container = container;
		return this;
	}

	public FragmentTransaction transaction() {
		return this.transaction;
	}

	public UserLoginFragmentActionHolder replace() {
		transactionMethod = 0;
		return this;
	}

	public UserLoginFragmentActionHolder add() {
		transactionMethod = 1;
		return this;
	}

	void build(Runnable runnable) {
		this.Started = runnable;
	}

	/**
	 * Runs nothing when init found no supported activity. Commit is asynchronous, so the callback
	 * can run before the fragment is attached, and a second commit of one transaction throws
	 * IllegalStateException.
	 */
	void execute() {
		if (this.transaction != null) {
			if (transactionMethod == 0) {
				transaction.replace(container, builder.build(), tag).commit();
			} else if (transactionMethod == 1) {
				transaction.add(container, builder.build(), tag).commit();
			}

			if (Started != null) {
				Started.run();
			}

		}
	}

	public UserLoginFragment_.FragmentBuilder_ builder() {
		return builder;
	}

	public UserLoginFragmentActionHolder addToBackStack() {
		if (this.transaction != null) {
			this.transaction.addToBackStack(null);
		}
		return this;
	}
}
