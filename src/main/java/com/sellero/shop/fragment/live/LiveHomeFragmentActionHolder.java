/*
 * Commits a LiveHomeFragment_ into a container of the host activity in one support fragment
 * transaction. init creates the fragment builder and begins the transaction only when the root
 * context is an AppCompatActivity or an ActionBarActivity. container, replace, add and
 * addToBackStack adjust that pending transaction, and execute commits it and then runs the
 * runnable stored by build. The fragment is produced by builder.build(), and builder() exposes the
 * builder for any arguments.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Builds a LiveHomeFragment_ from its factory and commits it into a container. The defaults are
 * R.id.container and replace.
 */
@ActionFor(timeConsuming = false, value = "LiveHomeFragment")
@EBean
public class LiveHomeFragmentActionHolder {
    @RootContext
	Context context;


	private FragmentTransaction transaction;
	private LiveHomeFragment_.FragmentBuilder_ builder;
	private int container = R.id.container;
	/**
	 * 0 selects replace and 1 selects add; any other value commits nothing.
	 */
	private int transactionMethod = 0;
	private String tag;
	private Runnable Started;

	void init() {
		init(null);
	}

	void init(String tag) {
		this.tag = tag;
		// A new factory on each init; every execute still builds a new fragment instance from it.
		builder = LiveHomeFragment_.createFactory();
		if (context instanceof AppCompatActivity) {
			transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
		} else if (context instanceof ActionBarActivity) {
			transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
		}
	}

	public LiveHomeFragmentActionHolder container(int container) {
		this.container = container;
		return this;
	}

	public FragmentTransaction transaction() {
		return transaction;
	}

	public LiveHomeFragmentActionHolder replace() {
		transactionMethod = 0;
		return this;
	}

	public LiveHomeFragmentActionHolder add() {
		transactionMethod = 1;
		return this;
	}

	void build(Runnable runnable) {
		Started = runnable;
	}

	/**
	 * When init found no supported activity, nothing runs, and that includes the start runnable.
	 */
	void execute() {
		if (transaction != null) {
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

	public LiveHomeFragment_.FragmentBuilder_ builder() {
		return builder;
	}

	/**
	 * Acts on the live transaction immediately, so it must follow init; before init the
	 * transaction is null and the call has no effect.
	 */
	public LiveHomeFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }

        return this;
    }


}
