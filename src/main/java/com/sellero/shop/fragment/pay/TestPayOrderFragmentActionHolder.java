/*
 * Builds a payment-order fragment from PayOrderFragment2_ and commits it into a container through
 * one support fragment transaction. init must run first. It creates the fragment builder and
 * begins the transaction from the root context, and the argument setters dereference builder, so
 * calling them earlier throws NullPointerException. The fluent setters only record the container,
 * the add-or-replace choice and the arguments, while addToBackStack writes straight into the open
 * transaction. execute then builds the fragment, commits once and runs the stored Started
 * runnable.
 */
package com.sellero.shop.fragment.pay;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Fluent action that builds a PayOrderFragment2_ and adds it or replaces the container with it in
 * one fragment transaction.
 */
@ActionFor(value = "TestPayOrderFragment" , timeConsuming = false)
@EBean
public class TestPayOrderFragmentActionHolder {
	@RootContext
	Context context;
	/**
	 * Stays null when the root context is neither an AppCompatActivity nor an ActionBarActivity;
	 * execute and addToBackStack then do nothing.
	 */
	private FragmentTransaction transaction;
	private PayOrderFragment2_.FragmentBuilder_ builder;
	/**
	 * In execute, 0 selects replace and 1 selects add; replace is the default.
	 */
	private int transactionMethod = 0;
	private Runnable Started;
	private String tag;
	private int container = R.id.container;

	void init() {
		init(null);
	}

	/**
	 * The tag is handed to replace or add at commit, so the fragment can be looked up by it later;
	 * null leaves it untagged.
	 */
	void init(String tag) {
		this.tag = tag;

		builder = PayOrderFragment2_.newBuilder();
		if (context instanceof AppCompatActivity){
			AppCompatActivity activity = (AppCompatActivity) context;
			transaction = activity.getSupportFragmentManager().beginTransaction();
		}else if (context instanceof ActionBarActivity){
			ActionBarActivity actionBarActivity = (ActionBarActivity) context;
			transaction = actionBarActivity.getSupportFragmentManager().beginTransaction();
		}
	}

    public TestPayOrderFragmentActionHolder container(int container) {
		this.container = container;
		return this;
	}
    
	public FragmentTransaction transaction() {
		return transaction;
	}

	public TestPayOrderFragmentActionHolder replace() {
		transactionMethod = 0;
		return this;
	}

	public TestPayOrderFragmentActionHolder add() {
		transactionMethod = 1;
		return this;
	}

	void build(Runnable runnable) {
		Started = runnable;
	}

	/**
	 * commit() schedules the transaction rather than applying it at once, so the fragment may not
	 * be attached yet when Started runs. A transactionMethod other than 0 or 1 commits nothing but
	 * still runs Started.
	 */
	void execute() {
		if (transaction != null) {
			if (transactionMethod == 0) {
				transaction.replace(container, builder.build(), tag).commit();
			} else if (transactionMethod == 1) {
				transaction.add(container, builder.build(), tag).commit();
			}

			if (Started != null) {
				Started.run();
			}
		}
	}

	public PayOrderFragment2_.FragmentBuilder_ builder() {
		return builder;
	}

	/**
	 * Acts on the transaction at once with a null name, so it may come before or after replace or
	 * add, but only after init.
	 */
	public TestPayOrderFragmentActionHolder addToBackStack() {
		if (this.transaction != null) {
			this.transaction.addToBackStack(null);
		}
		return this;
	}
    
	public TestPayOrderFragmentActionHolder order_sn(String order_sn) {
		this.builder.withOrderSn(order_sn);
    	return this;
    }
    
	public TestPayOrderFragmentActionHolder pay_amount(String pay_amount) {
		this.builder.withPayAmount(pay_amount);
    	return this;
    }
    
	public TestPayOrderFragmentActionHolder type(String type) {
		this.builder.withPayType(type);
    	return this;
    }
    
	public TestPayOrderFragmentActionHolder order_id(String order_id) {
		this.builder.withOrderId(order_id);
    	return this;
    }
}
