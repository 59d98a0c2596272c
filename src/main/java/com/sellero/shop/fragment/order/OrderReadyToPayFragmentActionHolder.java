/*
 * Prepares a support-library fragment transaction that puts a new OrderReadyToPayFragment_ into a
 * container view, commits it, and runs an optional callback. init must come first: it stores the
 * tag, creates the builder and opens the transaction from the root context. container, replace,
 * add and addToBackStack then configure the pending transaction, build stores the callback, and
 * execute commits with builder.create(). If the context is not one of the two activity types, the
 * transaction stays null and execute does nothing.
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

@ActionFor(value = "OrderReadyToPayFragment", timeConsuming = false)
@EBean
public class OrderReadyToPayFragmentActionHolder {

    @RootContext
    Context context;

    private FragmentTransaction transaction;
    private OrderReadyToPayFragment_.FragmentBuilder_ builder;
    private String tag;
    /**
     * This is the default target view, used unless container() is called before execute.
     */
    private int container = R.id.container;
    private int transactionMethod = 0; // 0 - replace   1 - add

    private Runnable Started;

    void init() { init(null); }
    /**
     * A null tag, as passed by init(), commits the fragment without a tag.
     */
    void init(String tag) {
        this.tag = tag;
        builder = OrderReadyToPayFragment_.newBuilder();
        // AppCompatActivity is checked first, and ActionBarActivity only in the else branch.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;

            transaction = activity.getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            ActionBarActivity activity = (ActionBarActivity) context;

            transaction = activity.getSupportFragmentManager().beginTransaction();
        }
    }

    public OrderReadyToPayFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public OrderReadyToPayFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public OrderReadyToPayFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    /**
     * Only stores the callback; execute runs it after requesting the commit.
     */
    void build(Runnable runnable) {
        Started = runnable;
    }

    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                // The fragment is created at commit time, so arguments set through builder()
                // before execute are included.
                transaction.replace(container, builder.create(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.create(), tag).commit();
            }
            // Runs right after commit() is requested, and commits are scheduled, so the fragment
            // may not be attached yet; a value other than 0 or 1 commits nothing but still reaches
            // this callback.
            if (Started != null) {
                Started.run();
            }
        }
    }

    public OrderReadyToPayFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    /**
     * This does nothing unless init already opened a transaction; the back-stack entry is unnamed.
     */
    public OrderReadyToPayFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }

}
