/*
 * Prepares a support-library fragment transaction that puts a new OrderNoneFragment_ into a
 * container view, commits it, and then runs an optional callback. Callers call init first, which
 * creates the fragment builder and opens the transaction from the root context. container,
 * replace, add and addToBackStack then adjust the pending transaction, build stores the callback,
 * and execute commits. If the context is neither activity type, the transaction stays null and
 * execute does nothing, including the callback.
 */
package com.sellero.shop.fragment.order;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Builds and commits a fragment transaction that places a new OrderNoneFragment_ into a
 * container.
 */
@EBean
@ActionFor(value = "OrderNoneFragment", timeConsuming = false)
public class OrderNoneFragmentActionHolder {

    @RootContext
    Context context;

    /**
     * 0 selects replace and 1 selects add; execute commits nothing for any other value but still
     * runs the callback.
     */
    private int transactionMethod = 0;
    /**
     * This is the default target view, used unless container() is called before execute.
     */
    private int container = R.id.container;
    private Runnable Started;
    private String tag;

    private OrderNoneFragment_.FragmentBuilder_ builder;
    private FragmentTransaction transaction;

    void init() {
        init(null);
    }

    void init(String tagName) {
        this.tag = tagName;
        builder = OrderNoneFragment_.newBuilder();
        // AppCompatActivity is tested first, and ActionBarActivity only in the else branch, so
        // each context opens at most one transaction.
        if (context instanceof AppCompatActivity) {
            FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
            transaction = fm.beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            FragmentManager fm = ((ActionBarActivity) context).getSupportFragmentManager();
            transaction = fm.beginTransaction();
        }
    }

    public OrderNoneFragmentActionHolder container(int newContainer) {
        this.container = newContainer;
        return this;
    }

    public FragmentTransaction transaction() {
        return this.transaction;
    }

    public OrderNoneFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public OrderNoneFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    /**
     * Only stores the callback; execute runs it after requesting the commit.
     */
    void build(Runnable done) {
        this.Started = done;
    }

    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                // builder.build() runs here at commit time, so arguments set through builder() any
                // time before execute reach the fragment.
                transaction.replace(container, builder.build(), tag)
                        .commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.build(), tag)
                        .commit();
            }

            // Runs as soon as commit() is requested, and commits are scheduled rather than
            // immediate, so the fragment may not be attached yet.
            if (Started != null) {
                Started.run();
            }
        }
    }

    public OrderNoneFragment_.FragmentBuilder_ builder() {
        return this.builder;
    }

    /**
     * Must follow init, because before init the transaction is null and this call is silently
     * skipped; the back-stack entry has no name.
     */
    public OrderNoneFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }

}
