/*
 * Opens CashierTransferFragment_ through a fragment transaction taken from the hosting activity's
 * support fragment manager. init records the tag, takes a builder from
 * CashierTransferFragment_.builder() and begins the transaction. The chain methods then set the
 * target container, replace or add, and the back-stack entry, and build registers a callback.
 * execute builds the fragment, commits once and runs that callback; without an activity context
 * nothing is committed.
 */
package com.sellero.shop.fragment.cashier;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.RootContext;

/**
 * The action name declared here, CashierTransferFragment, is the name this holder is registered
 * under.
 */
@ActionFor(value = "CashierTransferFragment", timeConsuming = false)
@org.androidannotations.annotations.EBean
public class CashierTransferFragmentActionHolder {

    private Runnable Started;

    private CashierTransferFragment_.FragmentBuilder_ builder;

    @RootContext Context context;

    private String tag;
    private FragmentTransaction transaction;
    private int transactionMethod = 0; // 0 => replace, 1 => add
    private int container = R.id.container;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        builder = CashierTransferFragment_.builder();

        // When the context is neither activity type, transaction stays null, so execute and
        // addToBackStack silently skip their work.
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public CashierTransferFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public CashierTransferFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public CashierTransferFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(Runnable r) {
        this.Started = r;
    }

    /**
     * builder.build() creates a new CashierTransferFragment_ carrying the builder's arguments at
     * each call. Calling execute twice would reuse a transaction that has already been committed.
     */
    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                transaction.replace(container, builder.build(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.build(), tag).commit();
            }
            // The callback runs right after commit(), which only schedules the transaction, so the
            // fragment may not be attached yet.
            if (Started != null) Started.run();
        }
    }

    public CashierTransferFragment_.FragmentBuilder_ builder() {
        return builder;
    }


    /**
     * Adds an unnamed back-stack entry to the open transaction, so Back reverses this step after
     * the commit.
     */
    public CashierTransferFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }
}
