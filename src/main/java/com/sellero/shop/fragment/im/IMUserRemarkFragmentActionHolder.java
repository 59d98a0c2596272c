/*
 * Opens a support-library fragment transaction that shows the remark fragment, and the holder's
 * methods are called in a fixed order. init must come first, because it creates the fragment
 * builder and opens the transaction. Callers then chain container, add or replace, bean and
 * addToBackStack. build stores a callback, and execute commits the transaction and runs that
 * callback. If the context is not one of the two activity types, the transaction stays null, and
 * execute commits nothing and skips the callback.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.IMSearchUserBean;
import com.ixrilix.declex.api.action.annotation.ActionFor;

/**
 * Action "IMUserRemarkFragment". It shows a IMUserRemarkFragment2_ through a support FragmentTransaction,
 * by default replacing the fragment in R.id.container.
 */
@org.androidannotations.annotations.EBean
@ActionFor(value = "IMUserRemarkFragment", timeConsuming = false)
public class IMUserRemarkFragmentActionHolder {
    @org.androidannotations.annotations.RootContext
    Context context;

    /**
     * Null until init runs, so calling bean before init throws a NullPointerException.
     */
    private IMUserRemarkFragment2_.FragmentBuilder_ builder;
    private String tag;
    /**
     * Used as the container view id passed to add or replace; container(int) overrides it.
     */
    private int container = R.id.container;
    private FragmentTransaction transaction;
    private int transactionMethod = TRANSACTION_METHOD_REPLACE;
    private static final int TRANSACTION_METHOD_REPLACE = 0;
    private static final int TRANSACTION_METHOD_ADD = 1;

    private Runnable started;

    /**
     * Leaves the fragment tag null, so the fragment is added without a findable tag.
     */
    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        this.builder = IMUserRemarkFragment2_.builder();
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public IMUserRemarkFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    /**
     * Returns null before init, or when the context is not a support activity.
     */
    public FragmentTransaction transaction() {
        return transaction;
    }

    public IMUserRemarkFragmentActionHolder replace() {
        this.transactionMethod = TRANSACTION_METHOD_REPLACE;
        return this;
    }

    public IMUserRemarkFragmentActionHolder add() {
        this.transactionMethod = TRANSACTION_METHOD_ADD;
        return this;
    }

    void build(Runnable started) {
        this.started = started;
    }

    void execute() {
        if (transaction != null) {
            if (transactionMethod == TRANSACTION_METHOD_REPLACE) {
                transaction.replace(container, builder.newFragment(), tag).commit();
            } else if (transactionMethod == TRANSACTION_METHOD_ADD) {
                transaction.add(container, builder.newFragment(), tag).commit();
            }
            // The callback runs right after commit() is called, and commit() only schedules the
            // transaction.
            if (started != null)
                started.run();
        }
    }

    public IMUserRemarkFragment2_.FragmentBuilder_ builder() {
        return builder;
    }

    /**
     * Has no effect before init, because the transaction is still null then.
     */
    public IMUserRemarkFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }

    public IMUserRemarkFragmentActionHolder bean(IMSearchUserBean bean) {
        builder.withBean(bean);
        return this;
    }
}
