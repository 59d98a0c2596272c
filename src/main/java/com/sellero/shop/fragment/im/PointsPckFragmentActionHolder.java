/*
 * Collects the settings for one fragment transaction and then commits it. init creates a fragment
 * builder. When the root context is an AppCompatActivity or an ActionBarActivity, init also begins
 * a transaction from that activity's support fragment manager. The chained setters then pick the
 * container, replace or add, the back stack and the builder arguments. execute builds the
 * fragment, commits the transaction and runs the Started callback. Call init before the argument
 * setters and before execute, because builder and transaction stay null until then.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;

import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
@ActionFor(value = "PointsPckFragment", timeConsuming = false)
public class PointsPckFragmentActionHolder {

	/**
	 * 0 selects replace and 1 selects add. execute commits nothing for any other value.
	 */
	private int transactionMethod = 0;

	private int container = com.sellero.shop.R.id.container;

	private String tag;

	private PointsPckDetailActivity_.FragmentBuilder_ builder;

	private android.support.v4.app.FragmentTransaction transaction;

	@RootContext
	Context context;

	private Runnable Started;

	void init() {
		init(null);
	}

	void init(String tag) {
		this.tag = tag;
		builder = PointsPckDetailActivity_.builder();
		// With any other context, transaction stays null. execute then commits nothing and skips
		// Started, and addToBackStack does nothing.
		if (context instanceof android.support.v7.app.AppCompatActivity) {
			transaction = ((android.support.v7.app.AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
		} else if (context instanceof android.support.v7.app.ActionBarActivity) {
			transaction = ((android.support.v7.app.ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
		}
	}

	public PointsPckFragmentActionHolder container(int container) {
		this.container = container;
		return this;
	}

	public FragmentTransaction transaction() {
		return transaction;
	}

	public PointsPckFragmentActionHolder replace() {
		transactionMethod = 0;
		return this;
	}

	public PointsPckFragmentActionHolder add() {
		transactionMethod = 1;
		return this;
	}

	/**
	 * Only stores the callback. It runs later, at the end of execute.
	 */
	void build(Runnable started) {
		this.Started = started;
	}

	void execute() {
		if (transaction != null) {
			// commit() schedules the transaction on the main thread and does not apply it at once,
			// so Started can run before the fragment is attached.
			if (transactionMethod == 0)
				transaction.
					replace(container, builder.create(), tag).
					commit();
			else if (transactionMethod == 1)
				transaction.
					add(container, builder.create(), tag).
					commit();

			if (Started != null) {
				Started.run();
			}
		}
	}

	public PointsPckDetailActivity_.FragmentBuilder_ builder() {
		return builder;
	}

	/**
	 * Has no effect before init, since transaction is still null then.
	 */
	public PointsPckFragmentActionHolder addToBackStack() {
		if (transaction != null)
			transaction.addToBackStack(null);
		return this;
	}

	/**
	 * Writes into the builder that init creates, so this must come after init.
	 */
	public PointsPckFragmentActionHolder red_id(String red_id) {
		builder.withRedId(red_id); return this;
	}

	public PointsPckFragmentActionHolder sendUserId(String sendUserId) {
		builder.withSendUserId(sendUserId); return this;
	}

}
