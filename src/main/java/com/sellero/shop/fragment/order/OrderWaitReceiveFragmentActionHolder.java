/*
 * Call order is init, then optionally container, replace or add, and addToBackStack, then build
 * and execute. init begins a support FragmentTransaction only when the context is an
 * AppCompatActivity or ActionBarActivity; otherwise transaction stays null and execute does
 * nothing. execute commits the transaction and then runs the runnable stored by build.
 */
package com.sellero.shop.fragment.order;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

/**
 * Builds and commits a fragment transaction that shows a new OrderWaitReceiveListFragment_, created through
 * its builder in init. Call init before anything else.
 */
@org.androidannotations.annotations.EBean
@ActionFor(value = "OrderWaitReceiveFragment", timeConsuming = false)
public class OrderWaitReceiveFragmentActionHolder
{
    @org.androidannotations.annotations.RootContext
    Context context;
    private String tag;
    private FragmentTransaction transaction;
    /**
     * 0 means replace and 1 means add; replace is the default.
     */
    private int transactionMethod = 0;
    /**
     * Target container id unless container() changes it.
     */
    private int container = R.id.container;
    private OrderWaitReceiveListFragment_.FragmentBuilder_ builder;
    private Runnable Started;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;

        builder = OrderWaitReceiveListFragment_.builder();
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }

    }

    public OrderWaitReceiveFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public OrderWaitReceiveFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public OrderWaitReceiveFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }


    void build(Runnable r) {
        this.Started = r;
    }

    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                // builder.build() makes a new fragment each time execute runs; tag is null when
                // init() was used.
                transaction.replace(container, builder.build(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.build(), tag).commit();
            }

            // Started runs right after commit() returns. commit only schedules the transaction, so
            // the fragment may not be attached yet.
            if (Started != null) {
                Started.run();
            }
        }
    }

    public OrderWaitReceiveListFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    /**
     * Must be called before execute, since it changes the transaction that execute commits; with
     * no transaction it does nothing.
     */
    public OrderWaitReceiveFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }
}
