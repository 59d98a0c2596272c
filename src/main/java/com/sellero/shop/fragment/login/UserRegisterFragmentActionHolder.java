/*
 * Places a UserRegisterFragment_ in the host activity's support fragment manager and lets callers
 * set its launch type. init stores the tag, creates a builder through
 * UserRegisterFragment_.builder(), and begins a transaction only for an AppCompatActivity or
 * ActionBarActivity context. The setters choose the container, replace or add mode and type, build
 * stores the callback, and execute builds, commits and runs it. type and addToBackStack act on
 * objects that init creates, so they must follow init.
 */
package com.sellero.shop.fragment.login;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.EBean;

@ActionFor(timeConsuming = false, value = "UserRegisterFragment")
@EBean
public class UserRegisterFragmentActionHolder {

	@RootContext
	Context context;
	private UserRegisterFragment_.FragmentBuilder_ builder;
	private FragmentTransaction transaction = null;
	/**
	 * 0 makes execute replace the container's content and 1 makes it add. replace() and add() are
	 * the only writers.
	 */
	private int transactionMethod = 0;
	private int container = R.id.container;
	private Runnable Started;
	private String tag;

	void init() {
		init(null);
	}
	
	/**
	 * Repeating init discards the type and back-stack entry set so far, because it makes a new
	 * builder and, for an activity context, a new transaction.
	 */
	void init(String tag){
		this.tag=tag;
		builder = UserRegisterFragment_.builder();
			if (context instanceof AppCompatActivity) {
				transaction = ((AppCompatActivity) context)
						.getSupportFragmentManager().beginTransaction();
			} else if (context instanceof ActionBarActivity) {
				transaction = ((ActionBarActivity) context)
						.getSupportFragmentManager().beginTransaction();
			}


	}

	public UserRegisterFragmentActionHolder container(int id) {
		container = id;
		return this;
	}

	public FragmentTransaction transaction() {
		return transaction;
	}

	public UserRegisterFragmentActionHolder replace() {
		transactionMethod = 0;
		return this;
	}

	public UserRegisterFragmentActionHolder add() {
		transactionMethod = 1;
		return this;
	}
	
	void build(Runnable r) {
		Started = r;
	}

	/**
	 * started runs only when a transaction exists, and right after commit, which only schedules
	 * the fragment change.
	 */
	void execute() {

		if (transaction != null) {
			if(transactionMethod == 0){
				transaction.replace(container, builder.build(),tag).commit();
			}else if(transactionMethod == 1){
				transaction.add(container, builder.build(),tag).commit();
			}	
			
			if (Started != null)
				Started.run();

		}

	}

	// Properties
	public UserRegisterFragment_.FragmentBuilder_ builder() {
		return builder;
	}

	public UserRegisterFragmentActionHolder addToBackStack() {

		if (transaction != null)
			transaction.addToBackStack(null);

		return this;
	}

	/**
	 * withType stores the value under the "type" argument, which the fragment reads into
	 * launchType during onCreate. A call before init would find no builder.
	 */
	public UserRegisterFragmentActionHolder type(String type) {
		builder.withType(type);
		return this;
	}

}
