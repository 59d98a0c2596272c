/*
 * Holds the builder, container, replace or add choice, tag and callback for showing a
 * SubordinateFriendFragment_. init sets the tag, creates a builder and begins a transaction when
 * context is an AppCompatActivity or ActionBarActivity. level and title pass arguments to that
 * builder, and execute commits with the chosen method and runs the callback. The transaction is
 * not reopened after commit, so each execute needs a fresh init.
 */
package com.sellero.shop.fragment;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

/**
 * Builds a SubordinateFriendFragment_ with level and title arguments and commits it into a
 * container of the host activity.
 */
@ActionFor(timeConsuming = false, value = "SubordinateFriendFragment")
@org.androidannotations.annotations.EBean
public class SubordinateFriendFragmentActionHolder {

    /**
     * 0 selects replace and 1 selects add; the default is replace.
     */
    private int transactionMethod = 0;
    private int container = R.id.container;
    private String tag;

    private FragmentTransaction transaction;
    private SubordinateFriendFragment_.FragmentBuilder_ builder;
    private Runnable Started;

    @org.androidannotations.annotations.RootContext
    Context context;

    void init() {
        init(null);
    }

    /**
     * Running init again discards the previous builder, so level and title set earlier must be set
     * again.
     */
    void init(String tag) {
        this.tag = tag;

        builder = SubordinateFriendFragment_
                .newBuilder();

        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager()
                    .beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager()
                    .beginTransaction();
        }
    }

    public SubordinateFriendFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public SubordinateFriendFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public SubordinateFriendFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(Runnable Started) {
        this.Started = Started;
    }

    /**
     * The fragment is built here, so level and title must be set before execute to reach its
     * arguments. Started runs right after commit, which only schedules the change.
     */
    void execute() {
        if (transaction != null) {

            if (transactionMethod == 0) {
                transaction.replace(container, builder.build(), tag)
                        .commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.build(), tag)
                        .commit();
            }

            if (Started != null)
                Started.run();

        }
    }

    public SubordinateFriendFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    /**
     * Needs init first; without a transaction it returns without effect.
     */
    public SubordinateFriendFragmentActionHolder addToBackStack() {
        if (transaction != null)
            transaction.addToBackStack(null);
        return this;
    }

    /**
     * init must run first, because builder is null until then.
     */
    public SubordinateFriendFragmentActionHolder level(int intValue) {
        builder.level(intValue);
        return this;
    }

    /**
     * Also requires init. The value is held by the builder and reaches the fragment's arguments
     * when execute builds it.
     */
    public SubordinateFriendFragmentActionHolder title(String stringValue) {
        builder.title(stringValue);
        return this;
    }
}
