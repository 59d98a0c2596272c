/*
 * Prepares and runs a one-shot fragment navigation step. init creates a fresh fragment builder
 * and, when the root context is an AppCompatActivity or ActionBarActivity, begins a transaction on
 * that activity's support fragment manager. Callers then shape the step with container, replace or
 * add, addToBackStack and builder(), register a callback through build, and finally call execute.
 * execute commits once and then runs the callback. init must come before every other call, since
 * transaction and builder are only set there.
 */
package com.sellero.shop.fragment.cashier;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Builds a CashierOnlineFragment3_ and commits it by replace (default) or add into a
 * container, R.id.container unless changed.
 */
@ActionFor(
        value = "CashierOnlineNewFragment",
        timeConsuming = false
)
@EBean
public class CashierOnlineNewFragmentActionHolder {
    @RootContext
    Context context;
    private FragmentTransaction transaction;
    private CashierOnlineFragment3_.FragmentBuilder_ builder;
    private String tag;
    private int transactionMethod = 0; // 0 is replace, 1 is add
    private Runnable Started;
    private int container = R.id.container;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        this.builder = CashierOnlineFragment3_.newBuilder();
        // If the context is neither activity type, transaction stays null, and execute and
        // addToBackStack then do nothing.
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof android.support.v7.app.ActionBarActivity) {
            transaction = ((android.support.v7.app.ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public CashierOnlineNewFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public CashierOnlineNewFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public CashierOnlineNewFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(Runnable runnable) {
        Started = runnable;
    }

    /**
     * The fragment is built only at commit time, so arguments put on builder() before execute
     * reach it. With the defaults it replaces the content of R.id.container under the tag given to
     * init, which is null when init() was used.
     */
    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                transaction.replace(container, builder.build(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.build(), tag).commit();
            }
            // The callback runs right after commit(), which only schedules the transaction, so the
            // fragment may not be attached yet when it runs.
            if (Started != null)
                Started.run();
        }
    }

    public CashierOnlineFragment3_.FragmentBuilder_ builder() {
        return builder;
    }

    /**
     * The back-stack entry has a null name and is added to the open transaction at once, so this
     * call only has an effect after init.
     */
    public CashierOnlineNewFragmentActionHolder addToBackStack() {
        if (this.transaction != null)
            this.transaction.addToBackStack(null);
        return this;
    }
}
