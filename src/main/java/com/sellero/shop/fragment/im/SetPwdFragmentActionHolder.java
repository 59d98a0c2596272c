/*
 * Builder-style holder behind the "SetPwdFragment" action that shows SetPwdFragment in a
 * container. init must run first, because it creates the fragment builder and starts a support
 * fragment transaction when the root context is one of the two activity types. The chain methods
 * then choose the container, replace or add, the back stack and the mobile code. build only stores
 * a callback. execute commits the transaction and then runs that callback. If the context matches
 * neither activity type, the transaction stays null, and both execute and addToBackStack do
 * nothing.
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

@ActionFor(
	value = "SetPwdFragment",
	timeConsuming = false)
@EBean
public class SetPwdFragmentActionHolder {

	private SetPwdFragment.SetPwdFragmentBuilder builder;
	/**
	 * 0 means replace and 1 means add; execute treats any other value as nothing to commit.
	 */
	private int transactionMethod = 0;
	private int container = R.id.container;
	private FragmentTransaction transaction;
	private String tag;
	private Runnable Started;
	@RootContext
	Context context;

	void init() {
		init(null);
	}

	/** Initialization methods */

	void init(String tag) {
		this.tag = tag;
		this.builder = SetPwdFragment.builder();
		if (context instanceof AppCompatActivity) {
			transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
		} else if (context instanceof ActionBarActivity) {
			transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
		}
	}

	/** For in-flow usage */

	public SetPwdFragmentActionHolder container(int container) {
		this.container = container;
		return this;
	}

	public FragmentTransaction transaction() {
		return transaction;
	}

	public SetPwdFragmentActionHolder replace() {
		this.transactionMethod = 0;
		return this;
	}

	public SetPwdFragmentActionHolder add() {
		this.transactionMethod = 1;
		return this;
	}

	void build(Runnable Started) {
		this.Started = Started;
	}

	void execute() {
		if (transaction != null) {
			if (transactionMethod == 0) {
				// A new fragment is built from the builder at commit time, so arguments set
				// earlier through mobile_code are included.
				transaction.replace(container, builder.build(), tag).commit();
			} else if (transactionMethod == 1) {
				transaction.add(container, builder.build(), tag).commit();
			}
			// The callback runs right after commit, and only when a transaction exists.
			if (Started != null) {
				Started.run();
			}
		}
	}

	/** Field methods */

	public SetPwdFragment.SetPwdFragmentBuilder builder() {
		return this.builder;
	}

	/**
	 * Must be called before execute, since execute commits; the back stack entry has no name.
	 */
	public SetPwdFragmentActionHolder addToBackStack() {
		if (this.transaction != null) {
			this.transaction.addToBackStack(null);
		}
		return this;
	}

	/**
	 * Stores the code in the builder; it reaches the fragment when execute builds it.
	 */
	public SetPwdFragmentActionHolder mobile_code(String mobile_code) {
		this.builder.withMobileCode(mobile_code);
		return this;
	}
}
