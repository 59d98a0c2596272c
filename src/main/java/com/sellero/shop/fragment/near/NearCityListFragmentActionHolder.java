package com.sellero.shop.fragment.near;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Builder that shows NearCityListFragment in a container. It replaces by default.
 */
@ActionFor(value = "NearCityListFragment", timeConsuming = false)
@EBean
public class NearCityListFragmentActionHolder {

	@RootContext
	Context context;

	private FragmentTransaction transaction;
	private NearCityListFragment_.FragmentBuilder_ builder;
	/**
	 * 0 means replace and 1 means add. Any other value commits nothing.
	 */
	private int transactionMethod = 0;
	private int container = R.id.container;
	private String tag;

	private Runnable Started;

	void init() {
		init(null);
	}

	/**
	 * A transaction is only created for an AppCompatActivity or ActionBarActivity host. Otherwise
	 * it stays null, and execute and addToBackStack do nothing.
	 */
	void init(String tag) {
		this.tag = tag;
		builder = NearCityListFragment_.builder();
		if(context instanceof AppCompatActivity) {
			transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();

		} else if(context instanceof ActionBarActivity) {
			transaction = ((ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
	      }
	}

	public NearCityListFragmentActionHolder container(int container) {
		this.container = container;

		return this;
	}

	/**
	 * Replace the host container with the built Fragment, if this method and
	 * {@link #add()} are ignored, this is by default.
	 * 
	 * @return this action builder
	 */
	public NearCityListFragmentActionHolder replace() {
		transactionMethod = 0;

		return this;
	}

	public FragmentTransaction transaction() {
		return transaction;
	}

	/**
	 * Add the built Fragment to the container of the host, if this method and
	 * {@link #replace()} are ignored, {@link #replace()} will by default.
	 * 
	 * @return this action builder
	 */
	public NearCityListFragmentActionHolder add() {
		transactionMethod = 1;

		return this;
	}

	void build(Runnable start) {
		this.Started = start;
	}

	/**
	 * The Started callback runs only after a commit, and only when a transaction exists.
	 */
	void execute() {
		if (transaction != null) {
			if (transactionMethod == 0) {
				transaction.replace(container, builder.build(), tag).commit();
			} else if (transactionMethod == 1) {
				transaction.add(container, builder.build(), tag).commit();
			}
			
			if (Started != null)
				Started.run();
		}
	}

	public NearCityListFragment_.FragmentBuilder_ builder() {
		return builder;
	}

	/**
	 * Only takes effect after init, because init creates the transaction.
	 */
	public NearCityListFragmentActionHolder addToBackStack() {
		if (transaction != null)
			transaction.addToBackStack(null);

		return this;
	}

}
