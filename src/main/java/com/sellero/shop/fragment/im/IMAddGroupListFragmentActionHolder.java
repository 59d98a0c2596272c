/*
 * Prepares and commits one fragment transaction for a fragment made by AddGroupListFragment_'s
 * builder, which is obtained through newBuilder(). init creates the builder and begins a
 * transaction from the host activity's support fragment manager. The setters adjust that
 * transaction, and build stores a callback. execute commits the transaction and runs the callback.
 * The order is init, then the setters and build, then execute.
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

@ActionFor(value = "IMAddGroupListFragment", timeConsuming = false)
@EBean
public class IMAddGroupListFragmentActionHolder {

	private AddGroupListFragment_.FragmentBuilder_ builder;
	private Runnable Started;

	@RootContext
	Context context;

	private FragmentTransaction transaction;
	private String tag;
	/**
	 * 0 selects replace and 1 selects add.
	 */
	private int transactionMethod = 0;
	private int container = R.id.container;

	void init() {
		init(null);
	}

	/**
	 * Must run after context is bound. If the context is neither activity type, transaction stays
	 * null and execute and addToBackStack do nothing. Each execute consumes the transaction, so
	 * init again before reuse.
	 */
	void init(String tag) {
		this.tag = tag;
		this.builder = AddGroupListFragment_.newBuilder();
		
		if (context instanceof AppCompatActivity) {
			transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
		} else if (context instanceof ActionBarActivity) {
			transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
		}
	}

	public IMAddGroupListFragmentActionHolder container(int containerId) {
		this.container = containerId;
		return this;
	}

	public FragmentTransaction transaction() {
		return this.transaction;
	}

	public IMAddGroupListFragmentActionHolder replace() {
		this.transactionMethod = 0;
		return this;
	}

	public IMAddGroupListFragmentActionHolder add() {
		this.transactionMethod = 1;
		return this;
	}

	void build(Runnable Started) {
		this.Started = Started;
	}
  
	/**
	 * The fragment is built at this point, so changes made through builder() before this call are
	 * included. commit() is asynchronous, so the callback runs before the fragment is attached.
	 */
	void execute() {
		if (transaction != null) {
			if (transactionMethod == 0) {
				transaction.replace(container, builder.build(), tag).commit();
			} else if (transactionMethod == 1) {
				transaction.add(container, builder.build(), tag).commit();
			}
			
			if (this.Started != null) {
				Started.run();
			}
		}
	}

	/**
	 * Null until init.
	 */
	public AddGroupListFragment_.FragmentBuilder_ builder() {
		return this.builder;
	}

	/**
	 * Has an effect only between init and execute, while the transaction exists and has not been
	 * committed.
	 */
	public IMAddGroupListFragmentActionHolder addToBackStack() {
		if (transaction != null) {
			transaction.addToBackStack(null);
		}
		return this;
	}

}
