/*
 * Builds and commits a fragment transaction that shows a FeedBackFragment_. init() makes the
 * builder and begins a transaction when the root context is a supported activity. The chained
 * container, replace, add and back-stack calls shape that transaction. build() stores a callback,
 * and execute() commits and then runs it. builder and transaction stay null until init() runs.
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

/**
 * Chained launcher that puts the fragment from FeedBackFragment_'s builder into a container via
 * replace (default) or add.
 */
@EBean
@ActionFor(value = "FeedBackFragment", timeConsuming = false)
public class FeedBackFragmentActionHolder {
    @RootContext Context context;
    private int container = R.id.container;
    private FragmentTransaction transaction;
    private String tag;
    private Runnable Started;
    private FeedBackFragment_.FragmentBuilder_ builder;
    /**
     * Holds 0 for replace or 1 for add. Any other value would leave the commit out, but only these
     * two are ever set.
     */
    private int transactionMethod = 0;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        builder = FeedBackFragment_.builder();
        // If the context is neither activity type, transaction stays null and execute() and
        // addToBackStack() become no-ops.
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
        }
    }

    public FeedBackFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public FeedBackFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public FeedBackFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(Runnable Started) {
        this.Started = Started;
    }

    void execute() {
        // Without a transaction, nothing is committed and Started is not run.
        if (transaction != null) {
            if (transactionMethod == 0) {
                // Uses newInstance() because it returns a typed FeedBackFragment, while this
                // builder's build() returns Object. Each call creates a new fragment.
                transaction.replace(container, builder.newInstance(), this.tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.newInstance(), this.tag).commit();
            }

            // commit() only schedules the transaction, so the fragment may not be attached when
            // this callback runs.
            if (Started != null) {
                Started.run();
            }
        }
    }

    public FeedBackFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    public FeedBackFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            // Takes effect only before execute() commits the transaction.
            transaction.addToBackStack(null);
        }
        return this;
    }
}
