/*
 * Builds a SendRedPackageFragment_ and commits it into a container view through a support fragment
 * transaction. init(tag) must run first: it stores the tag, creates the fragment builder, and
 * begins the transaction from the context when that context is an AppCompatActivity or an
 * ActionBarActivity. The chain methods set the container, replace or add, the back stack and the
 * targetId argument. build stores a callback, and execute builds the fragment, commits it and runs
 * that callback. When the context is neither activity type, the transaction stays null and execute
 * and addToBackStack do nothing.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

/**
 * Opens SendRedPackageFragment_ in a container through a support fragment transaction. By default it
 * replaces the fragment in R.id.container.
 */
@org.androidannotations.annotations.EBean
@ActionFor(value = "SendRedPackageFragment", timeConsuming = false)
public class SendRedPackageFragmentActionHolder
{

	void init(String tag)
	{
		this.tag = tag;

		builder = SendRedPackageFragment_.builder();

		// Any other kind of context leaves transaction null.
		if(context instanceof AppCompatActivity)
		{
			this.transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
		}

		else if(context instanceof ActionBarActivity)
		{
			this.transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
		}
	}

	private SendRedPackageFragment_.FragmentBuilder_ builder;
	private int transactionMethod = 0; // 0: replace | 1: add
	private int container = R.id.container;
	private String tag;
	private FragmentTransaction transaction;
	private Runnable Started;

	@org.androidannotations.annotations.RootContext
	Context context;

	void init()
	{
		this.init(null);
	}

	public SendRedPackageFragmentActionHolder container(int container)
	{
		this.container = container;
		return this;
	}

	/**
	 * Returns null before init, or when init found no suitable activity.
	 */
	public FragmentTransaction transaction()
	{
		return this.transaction;
	}

	public SendRedPackageFragmentActionHolder replace()
	{
		this.transactionMethod = 0;
		return this;
	}

	public SendRedPackageFragmentActionHolder add()
	{
		this.transactionMethod = 1;
		return this;
	}

	void build(Runnable startedRunnable)
	{
		Started = startedRunnable;
	}

	/**
	 * Each call builds a new fragment from the builder. Started runs as soon as commit() returns,
	 * and commit only schedules the transaction, so the fragment may not be attached yet when the
	 * callback runs.
	 */
	void execute()
	{
		if(this.transaction != null)
		{
			if(this.transactionMethod == 0)
			{
				this.transaction.replace(this.container, builder.build(), this.tag).commit();
			}
			else if(this.transactionMethod == 1)
			{
				this.transaction.add(this.container, builder.build(), this.tag).commit();
			}

			if(Started != null)
			{
				Started.run();
			}
		}
	}

	public SendRedPackageFragment_.FragmentBuilder_ builder()
	{
		return this.builder;
	}

	/**
	 * Acts on the transaction that execute commits, so it must be called after init and before
	 * execute. The back stack entry gets no name.
	 */
	public SendRedPackageFragmentActionHolder addToBackStack()
	{
		if(this.transaction != null)
		{
			this.transaction.addToBackStack(null);
		}
		return this;
	}

	/**
	 * Needs init first, because builder is null until init runs.
	 */
	public SendRedPackageFragmentActionHolder targetId(String targetId)
	{
		this.builder.setTargetId(targetId);
		return this;
	}
}
