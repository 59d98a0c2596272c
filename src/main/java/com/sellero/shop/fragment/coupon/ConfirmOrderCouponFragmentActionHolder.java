/*
 * Builds a ConfirmOrderCouponFragment and places it into a container through a support fragment
 * transaction on the host activity. The intended order is init, then any of container, add or
 * replace, and addToBackStack, then build and execute. Each of these acts on the transaction begun
 * in init. When the root context is neither an AppCompatActivity nor an ActionBarActivity, no
 * transaction exists, and execute and addToBackStack do nothing.
 */
package com.sellero.shop.fragment.coupon;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@ActionFor(value = "ConfirmOrderCouponFragment", timeConsuming = false)
@EBean
public class ConfirmOrderCouponFragmentActionHolder    {

    @RootContext
    Context context;

    private ConfirmOrderCouponFragment_.FragmentBuilder_ builder;

    private FragmentTransaction transaction;
    /**
     * Target view id used by execute unless container() sets another.
     */
    private int container = R.id.container;
    private int transactionMethod = 0; //0 = REPLACE; 1 = ADD
    private String tag;

    /**
     * Set by build and run by execute right after the commit call.
     */
    private Runnable Started;

    void init() {
        init(null);
    }

    /**
     * Each call makes a new builder and a new transaction, replacing any earlier ones.
     */
    void init(String tag) {
        this.tag = tag;
        this.builder = ConfirmOrderCouponFragment_.newBuilder();

        if (context instanceof AppCompatActivity) {
            this.transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            this.transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public ConfirmOrderCouponFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public ConfirmOrderCouponFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public ConfirmOrderCouponFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    void build(Runnable Started) {
        this.Started = Started;
    }

    /**
     * Replace (method 0) removes the fragments already in the container; add (method 1) places the
     * new one alongside them. The fragment comes from builder.buildFragment(), so arguments set
     * through builder() before this call are included.
     */
    void execute() {
        if (this.transaction != null) {
            if (this.transactionMethod == 0) {
                transaction.replace(container, builder.buildFragment(), tag).commit();
            } else if (this.transactionMethod == 1) {
                transaction.add(container, builder.buildFragment(), tag).commit();
            }

            if (this.Started != null) {
                this.Started.run();
            }
        }
    }

    public ConfirmOrderCouponFragment_.FragmentBuilder_ builder() {
        return this.builder;
    }

    /**
     * This must be called before execute, because execute commits the transaction.
     */
    public ConfirmOrderCouponFragmentActionHolder addToBackStack() {
        if (this.transaction != null) {
            this.transaction.addToBackStack(null);
        }
        return this;
    }

}
