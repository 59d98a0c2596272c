/*
 * Shows the cashier charge detail fragment through a fragment transaction. init takes a builder
 * from CashierChargeDetailFragment_ and begins a support fragment transaction, but only when the
 * context is an AppCompatActivity or an ActionBarActivity. Callers then chain container (default
 * R.id.container), replace or add, addToBackStack and tag, pass a Started callback through build,
 * and call execute, which builds the fragment and commits it. When the activity type does not
 * match, transaction stays null, and execute and addToBackStack do nothing.
 */
package com.sellero.shop.fragment.cashier;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@ActionFor(value="CashierCenterChargeDetailFragment",timeConsuming=false)
@EBean
public class CashierCenterChargeDetailFragmentActionHolder {
	@RootContext
	Context		context;
	
	/**
	 * 0 selects replace and 1 selects add; replace is the default.
	 */
	private int transactionMethod = 0;
	private int container = R.id.container;
	/**
	 * Tag that the transaction gives the fragment, null when the no-argument init is used. It is
	 * separate from the builder tag that tag(String) sets.
	 */
	private String tag;
	private CashierChargeDetailFragment_.FragmentBuilder_ builder;
	private FragmentTransaction transaction;
	private Runnable Started;
	
	public CashierCenterChargeDetailFragmentActionHolder() { }
	
	void init() 
	{ init(null); }
	void init(String tag) 
	{
		this.tag = tag;
		builder = CashierChargeDetailFragment_.builder();
		if (context instanceof AppCompatActivity) {
			AppCompatActivity activity = (AppCompatActivity)context;
			transaction = activity.getSupportFragmentManager().beginTransaction();
		}
		else if (context instanceof ActionBarActivity) {
			ActionBarActivity activity = (ActionBarActivity)context;
			transaction = activity.getSupportFragmentManager().beginTransaction();
		}
	}
	
	public CashierCenterChargeDetailFragmentActionHolder container(int container) {
		this.container = container;
		return this;
	}
	
	public FragmentTransaction transaction() {
		return transaction;
	}
	
	public CashierCenterChargeDetailFragmentActionHolder replace() {
		this.transactionMethod = 0;
		return this;
	}
	
	public CashierCenterChargeDetailFragmentActionHolder add() {
		this.transactionMethod = 1;
		return this;
	}
	
	void build(Runnable Started) { this.Started = Started; }
	
	/**
	 * Started runs right after commit(), which only schedules the transaction, so the fragment may
	 * not be attached yet when Started runs.
	 */
	void execute() {
		if (transaction != null) {
			if (transactionMethod == 0) 
				transaction.replace(container, builder.build(), tag).commit();
			else if (transactionMethod == 1)
				transaction.add(container, builder.build(), tag).commit();
			
			if (Started != null)
				Started.run();
		}
	}
	
	public CashierChargeDetailFragment_.FragmentBuilder_ builder() { return builder; }
	
	/**
	 * The back stack entry gets a null name, so it can be popped only by position and not by name.
	 */
	public CashierCenterChargeDetailFragmentActionHolder addToBackStack() {
		if (transaction != null)
			transaction.addToBackStack(null);
		return this;
	}
	
	/**
	 * Requires init to have run first, because builder is null until then and this call would
	 * throw.
	 */
	public CashierCenterChargeDetailFragmentActionHolder tag(String tag)
	{
		builder.tag(tag);
		return this;
	}
}
