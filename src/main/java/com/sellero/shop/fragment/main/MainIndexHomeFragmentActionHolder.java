/*
 * Sets up one support-library fragment transaction that shows an IndexHomeFragment2_ built with a
 * category bean and a position. init creates the fragment builder and opens a transaction from the
 * root context. container, replace/add, addToBackStack and the argument setters then adjust shared
 * fields. build stores a callback, and execute commits and runs it. Nothing is committed unless
 * the context is an activity that supplies a support FragmentManager.
 */
package com.sellero.shop.fragment.main;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.HomeIndexCategoryBean_;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Action that builds a IndexHomeFragment2_ and commits it into a container. init() must run before
 * any chained setter, because builder and transaction are created there.
 */
@EBean
@ActionFor(value = "MainIndexHomeFragment", timeConsuming = false)
public class MainIndexHomeFragmentActionHolder {
    @RootContext
    Context context;
    private IndexHomeFragment2_.FragmentBuilder_ builder;
    /**
     * 0 means replace and 1 means add; only replace() and add() write it, so execute sees no other
     * value.
     */
    private int transactionMethod = 0;
    private String tag;
    private Runnable Started;
    private FragmentTransaction transaction;
    private int container = R.id.container;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        // A fresh builder on every init, so arguments put before an earlier init are dropped.
        builder = IndexHomeFragment2_.builder();
        // Any other context leaves transaction as it was (null on the first init), and execute and
        // addToBackStack then do nothing.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) context;
            transaction = appCompatActivity.getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            ActionBarActivity actionBarActivity = (ActionBarActivity) context;
            transaction = actionBarActivity.getSupportFragmentManager().beginTransaction();
        }
    }

    public MainIndexHomeFragmentActionHolder container(int id) {
        container = id;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public MainIndexHomeFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public MainIndexHomeFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(Runnable run) {
        Started = run;
    }

    void execute() {
        // The fragment is built here, after every setter has run. commit() only schedules the
        // change, so the fragment may not be attached yet when Started runs. The same transaction
        // cannot be committed twice without IllegalStateException, so each execute needs its own
        // init.
        if (transaction != null) {
            if (transactionMethod == 0) {
                transaction.replace(container, builder.buildFragment(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.buildFragment(), tag).commit();
            }
            if (Started != null) {
                Started.run();
            }
        }
    }

    public IndexHomeFragment2_.FragmentBuilder_ builder() {
        return builder;
    }

    public MainIndexHomeFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }

    public MainIndexHomeFragmentActionHolder homeIndexCategoryBean(HomeIndexCategoryBean_ value) {
        builder.withHomeIndexCategoryBean(value);
        return this;
    }

    public MainIndexHomeFragmentActionHolder position(int value) {
        builder.withPosition(value);
        return this;
    }
}
