/*
 * Carries one fragment transaction from setup to commit. init captures the tag, a new
 * IMGroupListFragment_ builder and a transaction from the host activity's support fragment
 * manager; the fluent setters adjust the container, the placement and the back stack; execute
 * commits with builder.build() and then runs the callback saved by build. If the context is not an
 * activity, transaction stays null and execute and addToBackStack do nothing.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Opens an IMGroupListFragment_ in a container through a fragment transaction. The expected order
 * is init, then configuration, then build, then execute.
 */
@ActionFor(value = "IMGroupListFragment", timeConsuming = false)
@EBean
public class IMGroupListFragmentActionHolder {

    @RootContext
    Context context;

    private FragmentTransaction transaction;
    private IMGroupListFragment_.FragmentBuilder_ builder;
    private Runnable Started;

    //Bind Fragment parameters
    private int container = R.id.container;
    private String tag;

    public IMGroupListFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    //Bind Transaction parameters
    private int transactionMethod = 0;

    /**
     * Sets transactionMethod to 0, which is also the starting value, so the new fragment replaces
     * whatever the container holds.
     */
    public IMGroupListFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    /**
     * Sets transactionMethod to 1, so the fragment is added next to any fragments already in the
     * container.
     */
    public IMGroupListFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        // Each init gets a fresh FragmentBuilder_, so arguments from an earlier init are not
        // carried over.
        builder = IMGroupListFragment_.newBuilder();
        // A host that is neither an AppCompatActivity nor an ActionBarActivity gets no
        // transaction.
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    void build(Runnable runnable) {
        Started = runnable;
    }

    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                // builder.build() creates a new IMGroupListFragment_ carrying the builder's args;
                // the tag is null when init() was used.
                transaction.replace(container, builder.build(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.build(), tag).commit();
            }

            // The callback runs once commit has been scheduled, before the fragment is necessarily
            // attached.
            if (Started != null) {
                Started.run();
            }
        }
    }

    public IMGroupListFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    public IMGroupListFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }
}
