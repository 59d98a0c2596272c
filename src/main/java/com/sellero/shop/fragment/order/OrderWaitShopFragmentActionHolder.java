/*
 * Builds an OrderWaitShopFragment_ and commits it into a layout container through a support
 * fragment transaction. Callers start with init, which makes a fresh builder and opens a
 * transaction from the context. Container, replace or add, back stack and the Started callback are
 * set next. execute then commits the fragment. If init is never called, transaction stays null, so
 * execute does nothing and builder() returns null.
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
 * Although it is named for OrderWaitShopFragment, this action builds and shows OrderWaitShopFragment_.
 */
@ActionFor(value = {"OrderWaitShopFragment"}, timeConsuming = false)
@EBean
public class OrderWaitShopFragmentActionHolder {

    @RootContext
    Context context;

    // Replaced on each init call, and execute builds the fragment from it, so arguments set
    // through builder() must be set after init and before execute.
    private OrderWaitShopFragment_.FragmentBuilder_ builder;
    private FragmentTransaction transaction;

    // 0 means replace and 1 means add; replace is the default.
    private int transactionMethod = 0;
    private int container = R.id.container;
    private String tag;
    // Set through build and run by execute after the commit; when null, nothing runs.
    private Runnable Started;

    // Passes a null tag, so the fragment is committed without a tag.
    void init() {
        init(null);
    }

    // A transaction is opened only for an AppCompatActivity or ActionBarActivity context.
    // Otherwise execute and addToBackStack do nothing.
    void init(String tag) {
        this.tag = tag;
        builder = OrderWaitShopFragment_.builder();
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public OrderWaitShopFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    // Returns null before init, and also when the context is neither activity type.
    public FragmentTransaction transaction() {
        return transaction;
    }

    public OrderWaitShopFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public OrderWaitShopFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(Runnable r) {
        this.Started = r;
    }

    // Replaces when transactionMethod is 0 and adds when it is 1. Started runs right after the
    // commit is scheduled.
    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                transaction.replace(container, builder.build(), tag).commit();
            } else
            if (transactionMethod == 1) {
                transaction.add(container, builder.build(), tag).commit();
            }

            if (Started != null) {
                Started.run();
            }
        }
    }

    public OrderWaitShopFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    // Acts only between init and execute, because it marks the transaction that init opened.
    public OrderWaitShopFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }

}
