/*
 * Builds and commits a transaction that shows a HybridFragment_. The transaction comes from the
 * support fragment manager of the root context when that context is an AppCompatActivity or
 * ActionBarActivity. Any other context leaves it null, and execute and addToBackStack then do
 * nothing. type, isTabFragment and isControlLoad write through the builder, so, like builder(),
 * they need init to have run.
 */
package com.sellero.shop.fragment.hybrid;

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
 * Action builder for HybridFragment_. init opens the transaction, the fluent setters fill the
 * fragment arguments, and execute commits.
 */
@ActionFor(timeConsuming = false, value = "HybridFragment")
@EBean
public class HybridFragmentActionHolder {

    private static final int CONTAINER = R.id.container;
    private static final int METHOD_REPLACE = 0;
    private static final int METHOD_ADD = 1;

    private String tag;
    private FragmentTransaction transaction;
    private int container;
    /**
     * execute handles only METHOD_REPLACE and METHOD_ADD, the values that replace() and add() set.
     */
    private int transactionMethod = METHOD_REPLACE;
    private HybridFragment_.FragmentBuilder_ builder;
    private Runnable Started;

    @RootContext
    Context context;

    public HybridFragmentActionHolder() {
        container = CONTAINER;
    }

    void init() { init(null); }

    void init(String tag) {
        this.tag = tag;
        // Each init makes a new builder, so arguments set before it are lost.
        builder = HybridFragment_.builder();
        if (context instanceof AppCompatActivity) {
            FragmentManager supportFragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
            transaction = supportFragmentManager.beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            FragmentManager fm = ((ActionBarActivity) context).getSupportFragmentManager();
            transaction = fm.beginTransaction();
        }
    }

    public HybridFragmentActionHolder container(int id) {
        container = id;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public HybridFragmentActionHolder replace() {
        transactionMethod = METHOD_REPLACE;
        return this;
    }

    public HybridFragmentActionHolder add() {
        transactionMethod = METHOD_ADD;
        return this;
    }

    void build(Runnable Started) {
        this.Started = Started;
    }

    /**
     * The fragment is built from the builder's current arguments only here, so every argument
     * setter must come before execute. Started runs after the commit, and not at all when there is
     * no transaction.
     */
    void execute() {
        if (transaction != null) {
            if (transactionMethod == METHOD_REPLACE) {
                transaction.replace(container, builder.build(), tag).commit();
            } else if (transactionMethod == METHOD_ADD) {
                transaction.add(container, builder.build(), tag).commit();
            }
            if (Started != null) Started.run();
        }
    }

    public HybridFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    public HybridFragmentActionHolder addToBackStack() {
        // Recorded on the open transaction at once under a null name, so it may be called before
        // or after replace or add, as long as execute follows.
        if (transaction != null) transaction.addToBackStack(null);
        return this;
    }

    public HybridFragmentActionHolder type(String type) {
        builder.type(type);
        return this;
    }

    /**
     * The flag is stored under the isTabFragment argument key, which HybridFragment_ reads into
     * isLoggedIn.
     */
    public HybridFragmentActionHolder isTabFragment(boolean isLoggedIn) {
        builder.isTabFragment(isLoggedIn);
        return this;
    }

    public HybridFragmentActionHolder isControlLoad(boolean isLoadSuspended) {
        builder.isControlLoad(isLoadSuspended);
        return this;
    }
}
