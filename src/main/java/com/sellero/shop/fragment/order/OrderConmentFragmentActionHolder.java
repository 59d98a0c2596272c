/*
 * The chain has no argument setters: after init, callers reach the builder through builder() and
 * set arguments on it directly. container, replace, add and addToBackStack shape the single
 * transaction init began, build stores a runnable, and execute creates the fragment, commits and
 * runs that runnable.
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
 * Action that shows an OrderNoneFragment4_ in a fragment container. Call init first: it
 * creates the builder and the transaction that the other methods use.
 */
@EBean
@ActionFor(value = "OrderConmentFragment", timeConsuming = false)
public class OrderConmentFragmentActionHolder {

    @RootContext
    Context context;

    private String tag;
    private FragmentTransaction transaction;
    private OrderNoneFragment4_.FragmentBuilder_ builder;

    /**
     * 0 means replace (the default) and 1 means add; replace and add are the only writers.
     */
    private int transactionMethod = 0;

    private int container = R.id.container;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        builder = OrderNoneFragment4_.newBuilder();

        // For any other context transaction stays null, and execute then neither commits nor runs
        // Started.
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
        }
    }

    public OrderConmentFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public OrderConmentFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public OrderConmentFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    private Runnable Started;

    /**
     * Null until init runs.
     */
    public OrderNoneFragment4_.FragmentBuilder_ builder() {
        return builder;
    }

    public OrderConmentFragmentActionHolder addToBackStack() {
        if (this.transaction != null) {
            // Skipped when transaction is null; the back-stack entry gets a null name.
            this.transaction.addToBackStack(null);
        }
        return this;
    }

    void build(Runnable Started) {
        this.Started = Started;
    }

    void execute() {
        if (this.transaction != null) {
            if (this.transactionMethod == 0) {
                // createFragment is called only inside the chosen branch, so one fragment is made
                // per execute.
                this.transaction.replace(this.container, builder.createFragment(), this.tag).commit();
            } else if (this.transactionMethod == 1) {
                this.transaction.add(this.container, builder.createFragment(), this.tag).commit();
            }
            // Runs only when a transaction existed, and right after commit, which schedules rather
            // than performs the change.
            if (Started != null) {
                Started.run();
            }
        }
    }
}
