/*
 * Builds and commits a fragment transaction for a comment fragment. The fragment comes from
 * MyCommentFragment.builder(), not from an underscore subclass. init() creates the builder and,
 * for a supported activity context, begins a transaction. The chained calls set the container,
 * replace or add, and back-stack use. build() stores a callback that execute() runs after
 * committing.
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

@ActionFor(value = "MyCommentFragment", timeConsuming = false)
@EBean
public class MyCommentFragmentActionHolder {
    @RootContext
    Context context;

    private int container = R.id.container;
    /**
     * Holds 0 for replace, the default, or 1 for add.
     */
    private int transactionMethod = 0;
    /**
     * Created by init(). It stays null before then, so builder() and execute() depend on init()
     * having run.
     */
    private MyCommentFragment.MyCommentFragmentBuilder builder;
    private String tag;
    private FragmentTransaction transaction;
    private Runnable Started;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        builder = MyCommentFragment.builder();
        // For any other context, transaction stays null and execute() and addToBackStack() do
        // nothing.
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager()
                    .beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager()
                    .beginTransaction();
        }
    }

    public MyCommentFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public MyCommentFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public MyCommentFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(Runnable started) {
        this.Started = started;
    }

    void execute() {
        // Without a transaction, nothing is committed and the callback is not run.
        if (transaction != null) {
            if (transactionMethod == 0) {
                // newInstance() makes a new fragment on each call. The tag is null when init() was
                // called with no argument.
                transaction.replace(container, builder.newInstance(), tag)
                        .commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.newInstance(), tag)
                        .commit();
            }
            // Runs straight after commit(), which only schedules the transaction, so the fragment
            // may not be attached yet.
            if (Started != null) {
                Started.run();
            }
        }
    }

    public MyCommentFragment.MyCommentFragmentBuilder builder() {
        return builder;
    }

    public MyCommentFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            // Adds an unnamed back-stack entry. It takes effect only before execute() commits.
            transaction.addToBackStack(null);
        }
        return this;
    }
}
