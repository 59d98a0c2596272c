/*
 * Builds and commits a support fragment transaction that puts a ChatListFragment_ into a
 * container. init must run first: it stores the tag, creates the builder and opens a transaction.
 * container, replace, add and addToBackStack adjust the pending transaction, and build stores a
 * runnable that execute runs after committing.
 */
package com.sellero.shop.fragment.main;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

@ActionFor(timeConsuming = false, value = "MainChatListFragment")
@org.androidannotations.annotations.EBean
public class MainChatListFragmentActionHolder {
	
	@org.androidannotations.annotations.RootContext
	Context context;
	
	private String tag;

	/**
	 * Defaults to replace; only add() and replace() change it.
	 */
	private int transactionMethod = 0;//0:replace,1:add
	private int container = R.id.container;
	private Runnable Started;

	private FragmentTransaction transaction;
	
	private ChatListFragment_.FragmentBuilder_ builder;

	void init() {
		init(null);
	}
	
	void init(final String tag) {
		this.tag = tag;
		builder = ChatListFragment_.newBuilder();
		// For any other kind of context transaction stays null. execute then does nothing at all,
		// including not running the Started runnable.
		if (context instanceof AppCompatActivity) {
			transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
		}else if(context instanceof android.support.v7.app.ActionBarActivity){
			transaction = ((android.support.v7.app.ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
		}
	}

	public MainChatListFragmentActionHolder container(int id) {
		this.container = id;
		return this;
	}

	public FragmentTransaction transaction() {
		return transaction;
	}

	public MainChatListFragmentActionHolder replace() {
		this.transactionMethod = 0;
		return this;
	}

	public MainChatListFragmentActionHolder add() {
		this.transactionMethod = 1;
		return this;
	}

	void build(Runnable runnable) {
		this.Started = runnable;
	}

	void execute() {
		if (transaction != null) {
			if (transactionMethod == 0) {
				// The fragment is created only at execute time, so builder settings made after
				// init are included.
				transaction.replace(container, builder.createFragment(), tag).commit();
			}else if (transactionMethod == 1) {
				transaction.add(container, builder.createFragment(), tag).commit();
			}
			if (Started != null) {
				Started.run();
			}
		}
	}
	
	public ChatListFragment_.FragmentBuilder_ builder() {
		return builder;
	}
	
	/**
	 * Has no effect before init, because transaction is still null then.
	 */
	public MainChatListFragmentActionHolder addToBackStack() {
		if (transaction != null) {
			transaction.addToBackStack(null);
		}
		return this;
	}
	
	
}
