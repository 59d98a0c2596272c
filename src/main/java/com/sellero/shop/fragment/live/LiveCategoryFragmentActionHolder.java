/*
 * Queues a fragment transaction that shows a LiveListFragment_ carrying a LiveCategoryItemsBean.
 * Call init first. It stores the tag, creates the fragment builder and, when the root context is
 * an AppCompatActivity or ActionBarActivity, opens a transaction from its support fragment
 * manager. The chain methods then pick the container, add or replace, the back stack and the data.
 * build stores a callback, and execute commits the transaction and then runs that callback.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.item.LiveCategoryItemsBean;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@ActionFor(value = "LiveCategoryFragment", timeConsuming = false)
@EBean
public class LiveCategoryFragmentActionHolder {

	// 0 = replace, 1 = add
	private int transactionMethod = 0;
	private int container = R.id.container;

	@RootContext
	Context context;

	private FragmentTransaction transaction;

	private String tag;

	private LiveListFragment_.FragmentBuilder_ builder;

	private Runnable Started;

	void init(){
		init(null);
	}

	void init(String tag){
		this.tag = tag;
		builder = LiveListFragment_.builder();
		// With any other context, transaction stays null, and execute and addToBackStack then do
		// nothing.
		if(context instanceof AppCompatActivity){
			transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
		}else if(context instanceof ActionBarActivity){
			transaction = ((ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
		}
	}

	public LiveCategoryFragmentActionHolder container(int container) {
		this.container = container;
		return this;
	}

	public FragmentTransaction transaction() {
		return transaction;
	}

	public LiveCategoryFragmentActionHolder replace() {
		this.transactionMethod = 0;
		return this;
	}

	public LiveCategoryFragmentActionHolder add() {
		this.transactionMethod = 1;
		return this;
	}

	void build(Runnable started){
		this.Started = started;
	}

	void execute(){
		// The transaction is opened in init, so one init allows one commit. The started callback
		// runs right after commit is called, and only when a transaction exists.
		if(transaction != null){
			if(transactionMethod == 0){
				transaction.replace(container,builder.build(),tag).commit();
			}else if(transactionMethod == 1){
				transaction.add(container,builder.build(),tag).commit();
			}
			if(Started != null){
				Started.run();
			}
		}
	}
	
	public LiveListFragment_.FragmentBuilder_ builder() {
		return builder;
	}

	/**
	 * Call this after init; before init the transaction is still null and the request is dropped.
	 */
	public LiveCategoryFragmentActionHolder addToBackStack() {
		if(this.transaction != null){
			this.transaction.addToBackStack(null);
		}
		return this;
	}

	/**
	 * builder is created in init, so calling data before init throws NullPointerException.
	 */
	public LiveCategoryFragmentActionHolder data(LiveCategoryItemsBean data) {
		builder.withData(data);
		return this;
	}

}
