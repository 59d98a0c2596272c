/*
 * Shows an OrderDetailFragment_ through one support-library transaction. The caller chains
 * container, replace or add, addToBackStack and orderSn; build stores a runnable; execute then
 * creates the fragment from the builder, replaces or adds it in the container under the tag,
 * commits, and runs the runnable.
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

/**
 * Action that shows an OrderDetailFragment_ in a fragment container. init must run first: it
 * creates the builder that orderSn and execute use, and the transaction.
 */
@EBean
@ActionFor(value = "OrderDetailFragment", timeConsuming = false)
public class OrderDetailFragmentActionHolder {

    @RootContext
    Context context;

    private String tag;
    private FragmentTransaction transaction;
    private OrderDetailFragment_.FragmentBuilder_ builder;

    /**
     * 0 selects replace, the default, and 1 selects add.
     */
    private int transactionMethod = 0;

    private int container = R.id.container;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        builder = OrderDetailFragment_.newBuilder();

        // Only these two activity types yield a manager; otherwise transaction stays null and
        // execute does nothing.
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public OrderDetailFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public OrderDetailFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public OrderDetailFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    private Runnable Started;

    /**
     * Returns null before init, so callers must not use it earlier.
     */
    public OrderDetailFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    public OrderDetailFragmentActionHolder addToBackStack() {
        if (this.transaction != null) {
            this.transaction.addToBackStack(null);
        }
        return this;
    }

    /**
     * Throws a NullPointerException if called before init, as builder is only assigned there.
     */
    public OrderDetailFragmentActionHolder orderSn(String orderSn) {
        builder.withOrderSn(orderSn);
        return this;
    }

    void build(Runnable Started) {
        this.Started = Started;
    }

    void execute() {
        if (this.transaction != null) {
            if (this.transactionMethod == 0) {
                // Each execute builds a fresh fragment from the builder's current state.
                this.transaction.replace(this.container, builder.createFragment(), this.tag).commit();
            } else if (this.transactionMethod == 1) {
                this.transaction.add(this.container, builder.createFragment(), this.tag).commit();
            }
            // Started runs after commit schedules the transaction, so the fragment may not yet be
            // attached; with a null transaction it never runs.
            if (Started != null) {
                Started.run();
            }
        }
    }
}
