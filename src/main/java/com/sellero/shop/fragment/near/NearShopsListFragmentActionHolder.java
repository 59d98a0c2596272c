/*
 * Builds a NearShopsListFragment_ and commits it into the host activity's support fragment
 * manager. init creates the fragment builder and begins one transaction from the root context. The
 * chainable setters then adjust the container, the add-or-replace mode, the back stack and the
 * fragment arguments. build stores a callback, and execute commits the transaction and then runs
 * that callback. init must come before the argument setters and execute, because builder and
 * transaction are only created there.
 */
package com.sellero.shop.fragment.near;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Action for creating and committing FragmentTransactions.
 */
@ActionFor(value = "NearShopsListFragment", timeConsuming = false)
@EBean
public class NearShopsListFragmentActionHolder {

    /**
     * Root context injected by the framework. init obtains a transaction only when this is an
     * AppCompatActivity or an ActionBarActivity.
     */
    @RootContext
    Context context;

    private Runnable startedCallback;

    private FragmentTransaction transaction;
    /**
     * In execute, 0 selects replace and 1 selects add. Replace is the default until add() is
     * called.
     */
    private int transactionMethod = 0;
    /**
     * Container view id used by execute. It stays R.id.container unless container() changes it.
     */
    private int container = R.id.container;

    private NearShopsListFragment_.FragmentBuilder_ builder;
    private String tag;

    void init() {
        init(null);
    }

    /**
     * Each call creates a fresh builder and begins a new transaction, so arguments set before an
     * earlier init are discarded.
     */
    void init(String tag) {
        this.tag = tag;
        this.builder = NearShopsListFragment_.builder();
        // If the context is neither activity type, transaction stays null. execute then commits
        // nothing and does not run the callback.
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public NearShopsListFragmentActionHolder container(int containerId) {
        this.container = containerId;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public NearShopsListFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public NearShopsListFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    void build(Runnable started) {
        this.startedCallback = started;
    }

    /**
     * The fragment is built from the builder's current arguments at commit time. The stored
     * callback runs after the commit call, and only when a transaction exists.
     */
    void execute() {
        if (transaction == null) {
            return;
        }

        if (transactionMethod == 0) {
            transaction.replace(container, builder.build(), tag).commit();
        } else if (transactionMethod == 1) {
            transaction.add(container, builder.build(), tag).commit();
        }

        if (startedCallback != null) {
            startedCallback.run();
        }
    }

    public NearShopsListFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    public NearShopsListFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }

    /**
     * title, cid and type forward to the builder created by init. Calling them before init
     * dereferences a null builder.
     */
    public NearShopsListFragmentActionHolder title(String title) {
        builder.withTitle(title);
        return this;
    }

    public NearShopsListFragmentActionHolder cid(String cid) {
        builder.withExtra(cid);
        return this;
    }

    public NearShopsListFragmentActionHolder type(String type) {
        builder.withType(type);
        return this;
    }
}
