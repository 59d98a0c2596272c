/*
 * Collects the settings for showing a ProfessorListFragment_ and then shows it through a support
 * fragment transaction. init creates the fragment builder and opens a transaction, but only when
 * the context is an AppCompatActivity or ActionBarActivity. The chained setters then fill the
 * builder's arguments or choose the container and the operation. build stores a callback, and
 * execute commits the transaction and runs that callback. Calls must follow this order, since the
 * setters use the builder that init creates.
 */
package com.sellero.shop.fragment;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
@ActionFor(value = "ProfessorListFragment", timeConsuming = false)
public class ProfessorListFragmentActionHolder {
	@RootContext Context context;
	private FragmentTransaction transaction;
	private ProfessorListFragment_.FragmentBuilder_ builder;
	private int container = R.id.container;
	private String tag;
	/**
	 * Starts at 0, so replace is the default; add sets it to 1.
	 */
	private int transactionMethod = 0;
	private Runnable onStart ;
	
	void init() {
		init(null);
	}
	
	void init(String tag) {
		this.tag = tag;
		builder = ProfessorListFragment_.builder();

		// When the context is neither activity type, transaction stays null, and execute and
		// addToBackStack then do nothing.
		if (context instanceof AppCompatActivity) {
			transaction = ((AppCompatActivity) context).
					getSupportFragmentManager().beginTransaction();
		} 
		 else if (context instanceof ActionBarActivity) {
			transaction = ((ActionBarActivity) context).
					getSupportFragmentManager().beginTransaction();
		} 
		
		

	}
	
	public ProfessorListFragmentActionHolder container(int container) {
		this.container = container;
		return this;
	}
	
	public FragmentTransaction transaction() {
		return this.transaction;
	}
	
	public ProfessorListFragmentActionHolder replace() {
		this.transactionMethod = 0;
		return this;
	}

	public ProfessorListFragmentActionHolder add() {
		this.transactionMethod = 1;
		return this;
	}

	void build(Runnable onStart) {
		this.onStart = onStart;
	}

	void execute() {
		if (transaction != null) {
			
			if(transactionMethod == 0)
				transaction.replace(container, builder.build(), tag).commit();
			else if(transactionMethod == 1)
				transaction.add(container, builder.build(), tag).commit();
			 
			// commit only schedules the transaction, so onStart may run before the fragment is
			// attached.
			if (onStart != null)
				onStart.run();
		}
	}

	public ProfessorListFragment_.FragmentBuilder_ builder() {
		return builder;
	}

	public ProfessorListFragmentActionHolder addToBackStack() {
		// Must come after init, since before it the transaction is null and the call is skipped.
		if(transaction != null)
			transaction.addToBackStack(null);
		return this;
	}

	public ProfessorListFragmentActionHolder title(final String title) {
		builder.withTitle(title); 
		return this;
	}

	public ProfessorListFragmentActionHolder keyword(final String keyword) {
		builder.withKeyword(keyword); 
		return this;
	}

	public ProfessorListFragmentActionHolder type(final String type) {
		builder.withType(type); 
		return this;
	}

	public ProfessorListFragmentActionHolder gridRow(final int gridRow) {
		builder.withGridRow(gridRow); 
		return this;
	}

	
}
