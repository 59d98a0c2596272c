/*
 * Prepares and commits one fragment transaction that shows a fragment made by AddGroupFragment2_'s
 * builder. init creates the builder and, when the context is a support activity, begins a
 * transaction. The setters choose the container, replace or add, and back-stack use. execute
 * commits the transaction and then runs the callback saved by build. Call init before the other
 * steps, because without a transaction they have no effect.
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

@ActionFor(value = "IMAddGroupFragment", timeConsuming = false)
@EBean
public class IMAddGroupFragmentActionHolder {

	/**
	 * Defaults to R.id.container unless container() overrides it before execute.
	 */
	private int container = R.id.container;

	private AddGroupFragment2_.FragmentBuilder_ builder;

	@RootContext
	Context context;
	private String tag;

	private Runnable started;

	private FragmentTransaction transaction;

	/**
	 * 0 means replace and 1 means add.
	 */
	private int transactionMethod = 0;

	void init() {
		init(null);
	}

	/**
	 * The transaction is begun here rather than in execute, so addToBackStack and transaction()
	 * can act on it in between. A non-activity context leaves it null.
	 */
	void init(String tag) {
		this.tag = tag;

		builder = AddGroupFragment2_.builder();

		//Instantiate the transaction

		if (context instanceof AppCompatActivity) {
			transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
		} else if (context instanceof ActionBarActivity) {
			transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
		}
	}

	public IMAddGroupFragmentActionHolder container(int containerResID) {
		this.container = containerResID;
		return this;
	}

	public FragmentTransaction transaction() {
		return transaction;
	}

	public IMAddGroupFragmentActionHolder replace() {
		transactionMethod = 0;
		return this;
	}

	public IMAddGroupFragmentActionHolder add() {
		transactionMethod = 1;
		return this;
	}

	/**
	 * Only stores the callback; execute runs it after commit.
	 */
	void build(Runnable started) {
		this.started = started;
	}

	/**
	 * commit() queues the transaction, so the callback may run before the fragment is on screen. A
	 * null transaction skips the callback as well.
	 */
	void execute() {
		if (transaction != null) {

			//Actually replace/add the fragment
			if (transactionMethod == 0) {
				transaction.replace(container, builder.build(), tag).commit();
			} else if (transactionMethod == 1) {
				transaction.add(container, builder.build(), tag).commit();
			}

			if (started != null) {
				started.run();
			}
		}
	}

	public AddGroupFragment2_.FragmentBuilder_ builder() {
		return builder;
	}

	/**
	 * Acts on the transaction right away, so it is silently ignored before init.
	 */
	public IMAddGroupFragmentActionHolder addToBackStack() {
		if (transaction != null) {
			transaction.addToBackStack(null);
		}

		return this;
	}
}
