/*
 * Builds and commits a fragment transaction that shows an OriginalAppealRefundActivity_ fragment.
 * init creates the fragment builder and opens a transaction from the root context. container,
 * replace or add, morder_sn and addToBackStack then adjust that transaction. build stores a
 * callback, and execute commits the transaction and runs the callback.
 */
package com.sellero.shop.fragment.order;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
@ActionFor(value = "OriginalAppalyRefundFragment", timeConsuming = false)
public class OriginalAppalyRefundFragmentActionHolder {

    /**
     * 0 means replace and 1 means add; replace is the default, and execute commits nothing for any
     * other value.
     */
    private int transactionMethod = 0;

    private int container = R.id.container;

    private OriginalAppealRefundActivity_.FragmentBuilder_ builder;
    private Runnable Started;

    @RootContext
    Context context;

    private FragmentTransaction transaction;

    private String tag;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;

        builder = OriginalAppealRefundActivity_.builder();

        // A transaction is opened only when the context is one of these activity types. Otherwise
        // transaction stays null, and execute and addToBackStack do nothing.
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
        }
    }

    public OriginalAppalyRefundFragmentActionHolder container(int container) {
        this.container = container;

        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public OriginalAppalyRefundFragmentActionHolder replace() {
        this.transactionMethod = 0;

        return this;
    }

    public OriginalAppalyRefundFragmentActionHolder add() {
        this.transactionMethod = 1;

        return this;
    }

    void build(Runnable Started) {
        this.Started = Started;
    }

    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                // The fragment is built at commit time, so any morder_sn set before execute is
                // already in its arguments.
                transaction.replace(container, builder.build(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.build(), tag).commit();
            }

            // Started runs only when a transaction existed, immediately after the commit call.
            if (Started != null) {
                Started.run();
            }
        }
    }

    public OriginalAppealRefundActivity_.FragmentBuilder_ builder() {
        return builder;
    }

    public OriginalAppalyRefundFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }

        return this;
    }

	/**
	 * init must have run first, because builder is created there.
	 */
	public OriginalAppalyRefundFragmentActionHolder morder_sn(String morder_sn) {
		this.builder.setMorderSn(morder_sn);

		return this;
	}
}
