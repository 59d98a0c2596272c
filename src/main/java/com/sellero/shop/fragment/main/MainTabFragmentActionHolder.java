/*
 * Builds a MainTabFragment and puts it into an activity's container through one support
 * FragmentTransaction. init(tag) must run first: it creates the fragment builder and opens the
 * transaction when the root context is an AppCompatActivity or ActionBarActivity. Callers then
 * chain container, replace or add, addToBackStack and the builder setters; build(started) stores a
 * callback, and execute commits and then runs it. With any other context the transaction stays
 * null and execute does nothing at all.
 */
package com.sellero.shop.fragment.main;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

@org.androidannotations.annotations.EBean
@ActionFor(value = "MainTabFragment", timeConsuming = false)
public class MainTabFragmentActionHolder {

    @org.androidannotations.annotations.RootContext
    Context context;

    /**
     * 0 means replace and 1 means add; execute acts on no other value.
     */
    private int transactionMethod = 0;
    private int container = R.id.container;
    private String tag;
    private MainTabFragment_.FragmentBuilder_ builder;

    private FragmentTransaction transaction;
    private Runnable Started;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        builder = MainTabFragment_.builder();
        if (context instanceof AppCompatActivity)
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        else if (context instanceof ActionBarActivity)
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
    }

    public MainTabFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public MainTabFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public MainTabFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(Runnable started) {
        this.Started = started;
    }

    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0)
                transaction.replace(container, builder.build(), tag)
                        .commit();
            else if (transactionMethod == 1)
                transaction.add(container, builder.build(), tag)
                        .commit();

            // commit() only schedules the transaction, so this callback can run before the
            // fragment is attached.
            if (Started != null) Started.run();
        }
    }

    public MainTabFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    public MainTabFragmentActionHolder addToBackStack(){
        if (transaction != null){
            transaction.addToBackStack(null);
        }
        return this;
    }

    /**
     * Forwards to the builder's skipNextRefresh; builder is null until init runs, so calling this
     * earlier throws NullPointerException.
     */
    public MainTabFragmentActionHolder isLayzed(boolean isLayzed) {
        builder.skipNextRefresh(isLayzed);
        return this;
    }

    public MainTabFragmentActionHolder positionTag(String positionTag) {
        builder.positionTag(positionTag);
        return this;
    }

}
