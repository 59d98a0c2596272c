/*
 * Prepares and runs a fragment transaction that shows IMUserInfoFragment. init makes a new builder
 * and, when the context is a support-library activity, begins a transaction. The fluent methods
 * then choose the container, add or replace, a back-stack entry, and the user arguments passed
 * through to the builder. execute commits the transaction and then runs Started. Call init first,
 * since before it both builder and transaction are null.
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

@ActionFor(value = "IMUserInfoFragment", timeConsuming = false)
@EBean
public class IMUserInfoFragmentActionHolder {

	@RootContext
	Context context;

	// ---- Start of launcher ----
	private FragmentTransaction transaction;
	private IMUserInfoFragment.IMUserInfoFragmentBuilder builder;

	private int container = R.id.container;

	/**
	 * 0 means replace and 1 means add; execute commits nothing for any other value.
	 */
	private int transactionMethod = 0;
	private String tag;

	private Runnable Started;

	void init() {
		init(null);
	}

	void init(String tag) {
		this.tag = tag;
		this.builder = IMUserInfoFragment.builder();

		if (context instanceof AppCompatActivity) {
			transaction = ((AppCompatActivity) context).getSupportFragmentManager()
					.beginTransaction();
		} else if (context instanceof ActionBarActivity) {
			transaction = ((ActionBarActivity) context).getSupportFragmentManager()
					.beginTransaction();
		}
	}

	public IMUserInfoFragmentActionHolder container(int container) {
		this.container = container;
		return this;
	}

	public FragmentTransaction transaction() {
		return transaction;
	}

	public IMUserInfoFragmentActionHolder replace() {
		this.transactionMethod = 0;
		return this;
	}

	public IMUserInfoFragmentActionHolder add() {
		this.transactionMethod = 1;
		return this;
	}

	void build(Runnable Started) {
		this.Started = Started;
	}

	void execute() {
		// With no transaction, execute neither commits nor runs Started.
		if (transaction != null) {
			if (this.transactionMethod == 0) {
				transaction.replace(container, this.builder.build(), tag)
						.commit();
			} else if (this.transactionMethod == 1) {
				transaction.add(container, this.builder.build(), tag)
						.commit();
			}
			// This runs right after commit, which only schedules the change, so the fragment may
			// not be attached yet.
			if (Started != null) {
				Started.run();
			}
		}
	}

	public IMUserInfoFragment.IMUserInfoFragmentBuilder builder() {
		return builder;
	}

	public IMUserInfoFragmentActionHolder addToBackStack() {
		if (this.transaction != null) {
			// A null name puts an unnamed entry on the back stack, so pressing back pops this
			// transaction.
			this.transaction.addToBackStack(null);
		}
		return this;
	}

	/**
	 * These methods pass straight to the builder; calling any of them before init throws
	 * NullPointerException.
	 */
	public IMUserInfoFragmentActionHolder isFriend(boolean isFriend) {
		this.builder.setFriend(isFriend);
		return this;
	}

	public IMUserInfoFragmentActionHolder uid(String uid) {
		this.builder.setUid(uid);
		return this;
	}

	public IMUserInfoFragmentActionHolder data(String data) {
		this.builder.setData(data);
		return this;
	}

	public IMUserInfoFragmentActionHolder conversationType(String conversationType) {
		this.builder.setConversationType(conversationType);
		return this;
	}

	// ---- End of launcher ----
}
