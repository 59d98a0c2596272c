/*
 * Shows the cashier detail fragment through a fragment transaction. init takes a builder from
 * CashierDetailFragment_ and begins a support fragment transaction only when the context is an
 * AppCompatActivity or an ActionBarActivity. Callers chain container (default R.id.container),
 * replace or add and addToBackStack, hand a Started callback to build, and then call execute,
 * which builds the fragment and commits it. Without a matching activity, transaction stays null
 * and both execute and addToBackStack do nothing.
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

@ActionFor(value="CashierCenterDetailFragment",timeConsuming=false)
@EBean
public class CashierCenterDetailFragmentActionHolder {
	@RootContext
	Context		context;
	
	/**
	 * 0 selects replace and 1 selects add; replace is used unless add() is called.
	 */
	private int transactionMethod = 0;
	private int container = R.id.container;
	/**
	 * Fragment tag for the transaction, null when the no-argument init is used.
	 */
	private String tag;
	private CashierDetailFragment_.FragmentBuilder_ builder;
	private FragmentTransaction transaction;
	private Runnable Started;
	
	public CashierCenterDetailFragmentActionHolder() { }
	
	void init() 
	{ init(null); }
	void init(String tag) 
	{
		this.tag = tag;
		builder = CashierDetailFragment_.builder();
		if (context instanceof AppCompatActivity) {
			AppCompatActivity activity = (AppCompatActivity)context;
			transaction = activity.getSupportFragmentManager().beginTransaction();
		}
		else if (context instanceof ActionBarActivity) {
			ActionBarActivity activity = (ActionBarActivity)context;
			transaction = activity.getSupportFragmentManager().beginTransaction();
		}
	}
	
	public CashierCenterDetailFragmentActionHolder container(int container) {
		this.container = container;
		return this;
	}
	
	public FragmentTransaction transaction() {
		return transaction;
	}
	
	public CashierCenterDetailFragmentActionHolder replace() {
		this.transactionMethod = 0;
		return this;
	}
	
	public CashierCenterDetailFragmentActionHolder add() {
		this.transactionMethod = 1;
		return this;
	}
	
	void build(Runnable Started) { this.Started = Started; }
	
	/**
	 * Started runs only when a transaction exists, and it runs right after commit(), which
	 * schedules the change rather than applying it at once.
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
	
	public CashierDetailFragment_.FragmentBuilder_ builder() { return builder; }
	
	public CashierCenterDetailFragmentActionHolder addToBackStack() {
		if (transaction != null)
			transaction.addToBackStack(null);
		return this;
	}
}
