/*
 * Builds a PayResultFragment_ through its FragmentBuilder_ and commits it into a container view
 * with a support FragmentTransaction. init must run first, because it stores the tag, creates the
 * builder and opens the transaction. The chained calls then pick the container, replace or add,
 * the back stack and the fragment arguments. build stores a callback, and execute commits the
 * transaction and then runs that callback.
 */
package com.sellero.shop.fragment.pay;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Creates a PayResultFragment_ from title, result and orderNo and commits it into a container by
 * replace or add.
 */
@EBean
@ActionFor(value = "PayOrderResultFragment", timeConsuming = false)
public class PayOrderResultFragmentActionHolder {

    @RootContext
    Context context;

    /**
     * Null until init runs, so title, result, orderNo and execute need init to have been called
     * first.
     */
    private PayResultFragment_.FragmentBuilder_ builder;

    /**
     * Stays null when the context is neither activity type; addToBackStack and execute then do
     * nothing.
     */
    private FragmentTransaction transaction;

    /**
     * Callback stored by build and run by execute after the commit.
     */
    private Runnable Started;

    /**
     * 0 selects replace and 1 selects add; the default is replace.
     */
    private int transactionMethod = 0;

    /**
     * Used as the target view id unless container(...) sets another one.
     */
    private int container = R.id.container;

    private String tag;

    void init() {
        this.init(null);
    }

    void init(String tag) {
        this.tag = tag;
        builder = PayResultFragment_.builder();

        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public PayOrderResultFragmentActionHolder container(int containerViewId) {
        this.container = containerViewId;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public PayOrderResultFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public PayOrderResultFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(Runnable done) {
        Started = done;
    }

    void execute() {
        // Without a transaction nothing is committed and the stored callback is not run.
        if (transaction != null) {
            if (transactionMethod == 0) {
                // create() builds a new fragment from the arguments collected so far.
                transaction.replace(container, builder.create(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.create(), tag).commit();
            }

            // commit() only schedules the transaction, so the fragment may not be attached yet
            // when this callback runs.
            if (Started != null) {
                Started.run();
            }
        }
    }

    public PayResultFragment_.FragmentBuilder_ builder() {
        return builder;
    }


    public PayOrderResultFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            // Passing null adds the entry to the back stack with no name.
            transaction.addToBackStack(null);
        }
        return this;
    }

    public PayOrderResultFragmentActionHolder title(String title) {
        builder.title(title);
        return this;
    }

    public PayOrderResultFragmentActionHolder result(String result) {
        builder.result(result);
        return this;
    }

    public PayOrderResultFragmentActionHolder orderNo(String orderNo) {
        builder.orderNo(orderNo);
        return this;
    }
}
