/*
 * Puts a UserCodeFragment into an activity container through a support FragmentTransaction.
 * init(tag) runs first, creating the builder with UserCodeFragment_.builder() and opening the
 * transaction when the root context is an AppCompatActivity or ActionBarActivity. Chained setters
 * pick the container, replace or add, the back stack and the title; build stores a callback, and
 * execute commits the built fragment and then runs the callback.
 */
package com.sellero.shop.fragment.main;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@ActionFor(timeConsuming = false, value = "MainUserCodeFragment")
@EBean
public class MainUserCodeFragmentActionHolder {

    private String tag;
    @RootContext Context context;
    private FragmentTransaction transaction;
    private UserCodeFragment_.FragmentBuilder_ builder;
    private int container = R.id.container;
    /**
     * 0 means replace and 1 means add; any other value commits nothing.
     */
    private int transactionMethod = 0;
    private Runnable Started;

    void init() {
       init(null);
    }

    void init(String tag) {
        this.tag = tag;
        builder = UserCodeFragment_.builder();
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public MainUserCodeFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public MainUserCodeFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public MainUserCodeFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    void build(Runnable st) {
        this.Started = st;
    }

    void execute() {
        // Without a transaction neither the commit nor the callback happens.
        if (transaction != null) {
            if (transactionMethod == 0) {
                transaction.replace(container, builder.build(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.build(), tag).commit();
            }

            // Runs right after commit(), which only schedules the transaction, so the fragment may
            // not be attached yet.
            if (Started != null) {
                Started.run();
            }
        }
    }

    public UserCodeFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    public MainUserCodeFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }

    /**
     * Passes the title to the builder's withTitle; builder is null before init, so this must be
     * called after init.
     */
    public MainUserCodeFragmentActionHolder title(java.lang.String title) {
        builder.withTitle(title);
        return this;
    }
}
