/*
 * Holds what is needed to show a SplashGuideFragment_. init creates the fragment builder and
 * begins a support-library transaction when the context is an AppCompatActivity or
 * ActionBarActivity. The chained setters choose the container, replace or add, and a back stack
 * entry. execute commits the transaction and then runs the callback stored by build. The context
 * field is filled from outside through @RootContext, so it must be set before init reads it. With
 * any other context the transaction stays null, transaction() returns null, and execute and
 * addToBackStack have no effect.
 */
package com.sellero.shop.fragment;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@ActionFor(timeConsuming = false, value = "SplashGuideFragment")
@EBean
public class SplashGuideFragmentActionHolder {
    /**
     * Callback stored by build; it runs after the commit and is skipped when null.
     */
    private Runnable Started;
    private SplashGuideFragment_.FragmentBuilder_ builder;
    @RootContext
    Context context;
    private String tag;
    private FragmentTransaction transaction;
    // 0 = replace, 1 = add
    private int transactionMethod = 0;
    /**
     * Default target view id; container(int) replaces it for the next execute.
     */
    private int container = R.id.container;

    void init() {
        init(null);
    }

    /**
     * A null tag, as passed by init(), commits the fragment without a tag. Each call makes a new
     * builder and begins a new transaction, so settings made on the earlier ones, such as a back
     * stack entry, are lost.
     */
    void init(String tag) {
        this.tag = tag;
        builder = SplashGuideFragment_.newBuilder();
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public SplashGuideFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public SplashGuideFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public SplashGuideFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(Runnable runnable) {
        Started = runnable;
    }

    /**
     * commit only schedules the change, so Started runs before the fragment is attached. The
     * committed transaction is not reopened, so one init serves one execute.
     */
    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                transaction.replace(container, builder.createFragment(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.createFragment(), tag).commit();
            }
            if (Started != null) {
                Started.run();
            }
        }
    }

    public SplashGuideFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    /**
     * Acts on the pending transaction, so call it before execute. Before init, or without an
     * activity context, it returns without effect.
     */
    public SplashGuideFragmentActionHolder addToBackStack() {
        if (this.transaction != null) {
            this.transaction.addToBackStack(null);
        }
        return this;
    }
}
