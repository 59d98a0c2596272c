/*
 * Collects the settings for showing a CashierChargeFragment and then runs the fragment
 * transaction. init creates a fresh fragment builder and begins a transaction when the context is
 * an AppCompatActivity or ActionBarActivity. The chaining methods then choose the container, add
 * or replace, the back stack and the multiple argument. build stores a callback; execute creates
 * the fragment, commits, then runs that callback. With any other context no transaction exists,
 * and execute and addToBackStack do nothing.
 */
package com.sellero.shop.fragment.cashier;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
@ActionFor( value = "CashierChargeFragment", timeConsuming = false)
public class CashierChargeFragmentActionHolder {

    @RootContext
    Context context;

    private String tag;

    /**
     * Target view id; it stays R.id.container unless container() changes it.
     */
    private int container = R.id.container;

    private FragmentTransaction transaction;

    private int transactionMethod = 0; // 0 for replace, 1 for add
    private Runnable Started;

    /**
     * Null until init runs, so builder() returns null and multiple() throws if called before init.
     */
    private CashierChargeFragment_.FragmentBuilder_ builder;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        // A new builder on each init means arguments from an earlier init are not carried over.
        builder = CashierChargeFragment_.builder();

        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();;
        }else if(context instanceof ActionBarActivity){
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();;
        }
    }

    public CashierChargeFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public CashierChargeFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public CashierChargeFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(Runnable Started) {
        this.Started = Started;
    }

    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                // builder.build() creates a new fragment carrying the arguments set through
                // multiple. tag becomes the fragment manager tag, which is null when init() was
                // called without one.
                transaction.replace(container, builder.build(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.build(), tag).commit();
            }
            // Runs right after commit, which only schedules the transaction, so the fragment may
            // not be attached yet. It also runs when transactionMethod is neither 0 nor 1 and
            // nothing was committed.
            if (Started != null)
                Started.run();
        }
    }

    public CashierChargeFragment_.FragmentBuilder_ builder() {
        return builder;
    }


    public CashierChargeFragmentActionHolder addToBackStack() {
        // Must come before execute, because the back stack entry is recorded on the transaction
        // before it is committed.
        if (transaction != null)
            transaction.addToBackStack(null);
        return this;
    }

    public CashierChargeFragmentActionHolder multiple(double multiple) {
        builder.setMultiple(multiple);
        return this;
    }
}
