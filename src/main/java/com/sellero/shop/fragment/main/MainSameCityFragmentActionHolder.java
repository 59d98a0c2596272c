/*
 * Prepares and commits a single support fragment transaction that places a SameCityFragment_ into
 * an activity container; fragment arguments can only be set through the raw builder(). The fields
 * written by the chained setters are read only in execute. execute creates the fragment, commits
 * it with the chosen replace or add operation, and then calls the callback stored by build.
 */
package com.sellero.shop.fragment.main;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Builds and commits one transaction that shows a SameCityFragment_; init must be called first,
 * since it creates both the fragment builder and the transaction.
 */
@ActionFor(value = "MainSameCityFragment",  timeConsuming = false)
@EBean
public class MainSameCityFragmentActionHolder {


    @RootContext
    Context context;

    private SameCityFragment_.FragmentBuilder_ builder;

    private Runnable Started;

    private FragmentTransaction transaction;

    private String tag;

    /**
     * Starts as replace, so execute replaces whatever the container holds unless add() is called
     * first.
     */
    private int transactionMethod = ACTION_REPLACE;

    private static final int ACTION_REPLACE = 0;

    private static final int ACTION_ADD = 1;

    private int container = R.id.container;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        builder = SameCityFragment_.builder();
        // If the root context is neither activity type, transaction stays as it was (null on the
        // first init). execute then does nothing, not even the callback.
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public MainSameCityFragmentActionHolder container(int resId) {
        container = resId;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public MainSameCityFragmentActionHolder replace() {
        transactionMethod = ACTION_REPLACE;
        return this;
    }

    public MainSameCityFragmentActionHolder add() {
        transactionMethod = ACTION_ADD;
        return this;
    }

    void build(Runnable onStarted) {
        Started = onStarted;
    }

    void execute() {
        if (transaction != null) {
            if (transactionMethod == ACTION_REPLACE) {
                // createFragment() is called only here, so arguments set through builder() before
                // execute reach the fragment. commit() schedules the change rather than running
                // it, so the fragment may not be attached when Started runs.
                transaction.replace(container, builder.createFragment(), tag).commit();
            } else if (transactionMethod == ACTION_ADD) {
                transaction.add(container, builder.createFragment(), tag).commit();
            }
            if (Started != null) {
                Started.run();
            }
        }
    }

    public SameCityFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    /**
     * Affects only the transaction that execute will commit, so it belongs before execute; the
     * back-stack entry gets a null name.
     */
    public MainSameCityFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }

        return this;
    }
}
