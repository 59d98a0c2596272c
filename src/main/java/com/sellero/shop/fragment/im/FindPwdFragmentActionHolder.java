/*
 * Shows a FindPwdFragment in a container view of the host activity through one support-library
 * fragment transaction. init(tag) takes a fresh fragment builder and, when the injected context is
 * an AppCompatActivity or ActionBarActivity, begins a transaction from that activity's support
 * fragment manager. container, replace, add and addToBackStack then adjust that pending
 * transaction, build stores a started callback, and execute commits the transaction and runs the
 * callback. init must come first, since builder and transaction are null until it runs.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@ActionFor(value = "FindPwdFragment", timeConsuming = false)
@EBean
public class FindPwdFragmentActionHolder {

    @RootContext
    Context context;

    private Runnable startedRunnable;
    private String tag;

    private FindPwdFragment.FragmentBuilder_ builder;
    private FragmentTransaction transaction;
    /**
     * Selects the commit mode in execute: 0 replaces the container's fragment, 1 adds beside it,
     * and any other value commits nothing.
     */
    private int transactionMethod = 0;
    private int container = R.id.container;

    void init() {
        this.init(null);
    }

    void init(String tag) {
        this.tag = tag;
        this.builder = FindPwdFragment.builder();

        // For any other context the transaction stays null, and execute and addToBackStack then do
        // nothing.
        if (this.context instanceof AppCompatActivity) {
            this.transaction = ((AppCompatActivity) this.context).getSupportFragmentManager().beginTransaction();

        } else if (this.context instanceof ActionBarActivity) {
            this.transaction = ((ActionBarActivity) this.context).getSupportFragmentManager().beginTransaction();

        }
    }

    public FindPwdFragmentActionHolder container(int container) {
        this.container = container;

        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public FindPwdFragmentActionHolder replace() {
        this.transactionMethod = 0;

        return this;
    }

    public FindPwdFragmentActionHolder add() {
        this.transactionMethod = 1;

        return this;
    }

    void build(Runnable startedRunnable) {
        this.startedRunnable = startedRunnable;
    }

    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                transaction.replace(container, builder.build(), tag).commit();

            } else if (transactionMethod == 1) {
                transaction.add(container, builder.build(), tag).commit();

            }

            // The callback runs right after commit, which only schedules the transaction, so the
            // fragment need not be attached yet.
            if (startedRunnable != null) {
                startedRunnable.run();
            }
        }
    }

    public FindPwdFragment.FragmentBuilder_ builder() {
        return builder;
    }

    public FindPwdFragmentActionHolder addToBackStack() {
        if (this.transaction != null) {
            this.transaction.addToBackStack(null);
        }

        return this;
    }

}
