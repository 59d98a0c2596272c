package com.sellero.shop.fragment.cashier;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.RootContext;

/**
 * Creates a CashierOnlineFragment and commits it into an activity container. Replace is the
 * default.
 */
@org.androidannotations.annotations.EBean
@ActionFor(value = "CashierOnlineFragment", timeConsuming = false)
public class CashierOnlineFragmentActionHolder {

	@RootContext
	Context context;

	private int container = R.id.container;
	private FragmentTransaction transaction;
	private CashierOnlineFragment_.FragmentBuilder_ builder;
	/**
	 * 0 means replace and 1 means add. Any other value commits nothing, but Started still runs.
	 */
	private int transactionMethod = 0;
	private Runnable Started;
	private String tag;

	void init() {
		init(null);
	}

	/**
	 * A transaction is opened only for AppCompatActivity or ActionBarActivity contexts. Otherwise
	 * it stays null and execute does nothing.
	 */
	void init(String tag) {
		this.tag = tag;
		builder = CashierOnlineFragment_.newBuilder();
		if (context instanceof AppCompatActivity) {
			transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
		} else if (context instanceof ActionBarActivity) {
			transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
		}
	}
	
	/**
	 * Sets the container for the fragment, in case the activity actually has a container other
	 * than the default identifier R.id.container.
	 * @param container the container view.
	 * @return the same builder.
	 */
	public CashierOnlineFragmentActionHolder container(int container){
		this.container = container;
		return this;
	}

	/**
	 * Get the transaction used to create and start the fragment. <br>
	 * If the transaction is null, then the fragment will not be started automatically.
	 */
	public FragmentTransaction transaction() {
		return transaction;
	}
	public CashierOnlineFragmentActionHolder replace(){
		transactionMethod = 0;
		return this;
	}
	public CashierOnlineFragmentActionHolder add(){
		transactionMethod = 1;
		return this;
	}
	/**
	 * Stores the callback that execute runs after committing.
	 */
	void build(Runnable r){
		Started = r;
	}
	/**
	 * The fragment is created here, so builder() settings must be made before this call. Started
	 * runs once commit() has scheduled the transaction, not after the fragment is attached.
	 */
	void execute(){
		if (transaction == null)
			return;
		
		if (transactionMethod == 0)
			transaction.replace(container, builder.createFragment(), tag).commit();
		else if (transactionMethod == 1)
			transaction.add(container, builder.createFragment(), tag).commit();
		
		if (Started != null)
			Started.run();
	}
	/**
	 * @return the builder of the fragment
	 */
	public CashierOnlineFragment_.FragmentBuilder_ builder() {
		return builder;
	}
	/**
	 * Adds an unnamed back-stack entry. It must come before execute, which commits the
	 * transaction.
	 */
	public CashierOnlineFragmentActionHolder addToBackStack() {
		if (transaction != null)
			transaction.addToBackStack(null);
		return this;
	}
}
