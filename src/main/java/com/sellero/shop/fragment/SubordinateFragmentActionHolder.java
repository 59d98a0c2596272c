/*
 * Holds the builder, target container, replace or add choice, tag and callback for showing a
 * CloudFriendIntroduceFragment_. init creates the builder and begins a transaction through
 * openTransaction, which reads the @RootContext context. execute commits with the chosen method,
 * begins a fresh transaction through openTransaction, then runs the callback. Because of that
 * reopen, one init can serve several execute calls, each committing its own transaction.
 */
package com.sellero.shop.fragment;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

/**
 * Builds a CloudFriendIntroduceFragment_ and commits it into a fragment container of the host
 * activity.
 */
@ActionFor(timeConsuming = false, value = "SubordinateFragment")
@org.androidannotations.annotations.EBean
public class SubordinateFragmentActionHolder {

    /**
     * 0 means replace and 1 means add; only replace() and add() change it.
     */
    private int transactionMethod = 0;
    private int container = R.id.container;
    private String tag;

    private FragmentTransaction transaction;
    private CloudFriendIntroduceFragment_.FragmentBuilder_ builder;
    private Runnable Started;

    @org.androidannotations.annotations.RootContext
    Context context;

    void init() {
        init(null);
    }

    /**
     * A null tag, as passed by init(), leaves the fragment untagged.
     */
    void init(String tag) {
        this.tag = tag;

        builder = CloudFriendIntroduceFragment_
                .newBuilder();

        transaction = openTransaction();
    }

    public SubordinateFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public SubordinateFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public SubordinateFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(Runnable Started) {
        this.Started = Started;
    }

    void execute() {
        if (transaction != null) {

            if (transactionMethod == 0) {
                transaction.replace(container, builder.build(), tag)
                        .commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.build(), tag)
                        .commit();
            }
            // A FragmentTransaction can be committed only once, so a new one is begun here for any
            // later execute or addToBackStack. A back stack entry therefore has to be requested
            // again before each execute.
            transaction = openTransaction();

            if (Started != null)
                Started.run();

        }
    }

    /**
     * Returns null for any context that is not one of these two activity types; execute and
     * addToBackStack then have no effect.
     */
    private FragmentTransaction openTransaction() {
        if (context instanceof AppCompatActivity) {
            return ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            return ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
        return null;
    }

    public CloudFriendIntroduceFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    /**
     * After an execute, this marks the next transaction, not the one already committed.
     */
    public SubordinateFragmentActionHolder addToBackStack() {
        if (transaction != null)
            transaction.addToBackStack(null);
        return this;
    }
}
