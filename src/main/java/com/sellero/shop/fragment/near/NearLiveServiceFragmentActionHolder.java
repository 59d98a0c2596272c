/*
 * Sets up and commits a fragment transaction showing NearLiveServiceFragment, built through that
 * class's own builder. init stores the tag, takes a new builder, and opens a transaction only when
 * the root context is an AppCompatActivity or ActionBarActivity. Otherwise transaction stays null,
 * so execute and addToBackStack do nothing. The chained setters fill the builder's extras, and
 * execute commits before running the callback from build.
 */
package com.sellero.shop.fragment.near;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;

import org.androidannotations.annotations.RootContext;

@org.androidannotations.annotations.EBean
@com.ixrilix.declex.api.action.annotation.ActionFor(value = "NearLiveServiceFragment", timeConsuming = false)
public class NearLiveServiceFragmentActionHolder {

	@RootContext
	Context context;

	private NearLiveServiceFragment.FragmentBuilder_ builder;
	private android.support.v4.app.FragmentTransaction transaction;
	private int transactionMethod = 0;
	private int container = com.sellero.shop.R.id.container;
	private Runnable Started;
	private String tag;

	void init() {
		init(null);
	}

	void init(String tag) {
		this.tag = tag;
		// Each init replaces the builder, so extras set before it are lost.
		builder = NearLiveServiceFragment.builder();

		if (context instanceof android.support.v7.app.AppCompatActivity) {
			transaction = (( android.support.v7.app.AppCompatActivity) context)
						.getSupportFragmentManager().beginTransaction();
		} else if (context instanceof android.support.v7.app.ActionBarActivity) {
			transaction = ((android.support.v7.app.ActionBarActivity) context)
						.getSupportFragmentManager().beginTransaction();
		}
	}

	public NearLiveServiceFragmentActionHolder container(int container) {
		this.container = container;
		return this;
	}

	public FragmentTransaction transaction() {
		return this.transaction;
	}

	public NearLiveServiceFragmentActionHolder replace() {
		transactionMethod = 0;
		return this;
	}

	public NearLiveServiceFragmentActionHolder add() {
		transactionMethod = 1;
		return this;
	}

	void build(Runnable Started) {
		this.Started = Started;
	}

	void execute() {
		if (transaction != null) {
			if (transactionMethod == 0) {
				// commit only schedules the change, so Started runs before the fragment is
				// necessarily attached. A transaction cannot be committed twice, so call init
				// before executing again.
				transaction.replace(container, builder.build(), tag).commit();
			} else if (transactionMethod == 1) {
				transaction.add(container, builder.build(), tag).commit();
			}
			if (Started != null) {
				Started.run();
			}
		}
	}
	
	public NearLiveServiceFragment.FragmentBuilder_ builder() {
		return builder;
	}

	public NearLiveServiceFragmentActionHolder addToBackStack() {
		if (transaction != null) {
			transaction.addToBackStack(null);
		}
		return this;
	}


	public NearLiveServiceFragmentActionHolder title(java.lang.String title) {
		// title, cid and type all need init first, since builder is null before it.
		builder.extraKey(title);
		return this;
	}

	public NearLiveServiceFragmentActionHolder cid(java.lang.String name) {
		builder.extraTitle(name);
		return this;
	}

	public NearLiveServiceFragmentActionHolder type(java.lang.String type) {
		builder.selectedTab(type);
		return this;
	}
}
