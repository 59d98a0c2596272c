/*
 * Drives one fragment transaction: init stores the tag, gets a fresh builder and begins a
 * transaction on the host activity's support fragment manager; container, replace, add and
 * addToBackStack adjust it; build stores a callback; execute commits and then runs that callback.
 * The calls must come in that order because builder and transaction are null until init.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

/**
 * Builds and commits an ImFriendNewFragment_ into a container, replacing by default.
 */
@org.androidannotations.annotations.EBean
@ActionFor(value = { "IMFriendNewFragment" }, timeConsuming = false)
public class IMFriendNewFragmentActionHolder {

	@org.androidannotations.annotations.RootContext
	Context context;
	
	private Runnable Started;
	private String tag;
	private FragmentTransaction transaction;
	private ImFriendNewFragment_.FragmentBuilder_ builder;
	private int transactionMethod = 0;
	private int container = R.id.container;
	
	void init(){
		init(null);
	}
	
	// The argument becomes the fragment tag in the commit; init() passes null, so the fragment is
	// added without a tag.
	void init(String resourcePath){
		tag = resourcePath;
		builder = ImFriendNewFragment_.newBuilder();
		// A context that is not one of these activities leaves transaction null, which makes
		// execute and addToBackStack do nothing.
		if(context instanceof AppCompatActivity){
			transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
		}
		else if(context instanceof ActionBarActivity){
			transaction = ((ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
		}
	}
	
	public IMFriendNewFragmentActionHolder container(int containerViewId){
		container = containerViewId;
		return this;
	}
	
	public FragmentTransaction transaction(){
		return transaction;
	}
	
	public IMFriendNewFragmentActionHolder replace(){
		transactionMethod = 0;
		return this;
	}
	
	public IMFriendNewFragmentActionHolder add(){
		transactionMethod = 1;
		return this;
	}
	
	void build(Runnable build){
		Started = build;
	}
	
	void execute(){
		if(transaction != null){
			// A new fragment is built on each execute; a FragmentTransaction can be committed only
			// once, so execute should run once per init.
			if(transactionMethod == 0){
				transaction.replace(container, builder.buildFragment(), tag)
				   			.commit();
			}
			else if(transactionMethod == 1){
				transaction.add(container, builder.buildFragment(), tag)
   			   				.commit();
			}
			// The callback runs right after commit is scheduled, not after the fragment is
			// attached, and is skipped when there is no transaction.
			if(Started != null){
				Started.run();
			}
		}
	}
	
	public ImFriendNewFragment_.FragmentBuilder_ builder(){
		return builder;
	}
	
	public IMFriendNewFragmentActionHolder addToBackStack(){
		if(transaction != null){
			transaction.addToBackStack(null);
		}
		return IMFriendNewFragmentActionHolder.this;
	}
	
}
