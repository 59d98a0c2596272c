/*
 * Builds and commits a fragment transaction that shows a new NearThingsSearchResultFragment_. Call
 * init first: it creates the argument builder and, for an activity context, opens the transaction.
 * The chained setters then choose the container, replace or add, the back stack and the search
 * key. build stores a callback, and execute commits the transaction and runs that callback.
 */
package com.sellero.shop.fragment.near;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.EBean;

@EBean
@ActionFor(value = "NearThingsSearchResultFragment", timeConsuming = false)
public class NearThingsSearchResultFragmentActionHolder {

    @RootContext
    Context context;
    /**
     * 0 means replace and 1 means add; replace() and add() set only these two values.
     */
    private int transactionMethod = 0;
    private int container = R.id.container;
    private FragmentTransaction transaction;
    private NearThingsSearchResultFragment_.FragmentBuilder_ builder;
    private String tag;
    private Runnable Started;

    void init() {
        init(null);
    }

    void init(String tag) {

        this.tag = tag;
        builder = NearThingsSearchResultFragment_.builder();
        // For any other context the transaction stays null, so execute and addToBackStack then do
        // nothing.
        if (context instanceof AppCompatActivity)
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        else if (context instanceof ActionBarActivity)
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
    }

    public NearThingsSearchResultFragmentActionHolder container(int containerViewId) {
        this.container = containerViewId;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public NearThingsSearchResultFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public NearThingsSearchResultFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(final Runnable Started) {
        this.Started = Started;
    }

    void execute() {
        if (transaction != null) {
            // Each execute builds a new fragment from the builder's current arguments.
            if (transactionMethod == 0)
                transaction.replace(container, builder.newFragment(), tag).commit();
            else if (transactionMethod == 1)
                transaction.add(container, builder.newFragment(), tag).commit();

            // commit only schedules the change, so the fragment may not be attached when Started
            // runs.
            if (Started != null) {
                Started.run();
            }
        }
    }

    public NearThingsSearchResultFragment_.FragmentBuilder_ builder() {
        return builder;
    }

	public NearThingsSearchResultFragmentActionHolder addToBackStack() {

        if (transaction != null)
            transaction.addToBackStack(null);

        return this;
	}

    public NearThingsSearchResultFragmentActionHolder searchKey(String searchKey) {
        // builder is null until init runs, so this must come after init.
        builder.searchKey(searchKey);
        return this;
    }
}
