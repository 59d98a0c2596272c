/*
 * Holds one pending fragment transaction for CouponFragment and the settings that shape it: target
 * container, replace or add, tag and a start callback. Replace is the default, and the container
 * defaults to R.id.container. Only an AppCompatActivity or ActionBarActivity root context yields a
 * transaction; with any other context, execute and addToBackStack do nothing.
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

/**
 * Shows the coupon screen via a transaction on the host activity, with fragments from
 * CouponFragment_.newBuilder(). Call init first, then optional setters, then build and execute.
 */
@ActionFor(value = "CouponFragment", timeConsuming = false)
@EBean
public class CouponFragmentActionHolder {

    @RootContext
    Context context;

    private CouponFragment_.FragmentBuilder_ builder;

    private FragmentTransaction transaction;
    private int container = R.id.container;
    private int transactionMethod = 0; //0 = REPLACE; 1 = ADD
    private String tag;

    /**
     * Run by execute after the commit call, and never run if no transaction was begun.
     */
    private Runnable Started;

    void init() {
        init(null);
    }

    /**
     * The tag given here is passed to replace or add; init() with no argument leaves it null.
     */
    void init(String tag) {
        this.tag = tag;
        this.builder = CouponFragment_.newBuilder();

        if (context instanceof AppCompatActivity) {
            this.transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            this.transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public CouponFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public CouponFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public CouponFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    void build(Runnable Started) {
        this.Started = Started;
    }

    void execute() {
        if (this.transaction != null) {
            if (this.transactionMethod == 0) {
                // createFragment builds the fragment from whatever was set through builder()
                // before execute.
                transaction.replace(container, builder.createFragment(), tag).commit();
            } else if (this.transactionMethod == 1) {
                transaction.add(container, builder.createFragment(), tag).commit();
            }

            if (this.Started != null) {
                this.Started.run();
            }
        }
    }

    public CouponFragment_.FragmentBuilder_ builder() {
        return this.builder;
    }

    /**
     * This only takes effect if called before execute, because execute commits the transaction.
     */
    public CouponFragmentActionHolder addToBackStack() {
        if (this.transaction != null) {
            this.transaction.addToBackStack(null);
        }
        return this;
    }

}
