/*
 * Holds the settings for one fragment transaction that shows a new ResetPasswordFragment_, then
 * commits it. init stores the tag, creates the builder and starts a transaction from the root
 * context's support fragment manager. The chained setters pick the container, replace or add, and
 * the back stack. execute builds the fragment, commits, and then runs the runnable given to build.
 */
package com.sellero.shop.fragment.login;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Builds and commits a transaction that shows a new ResetPasswordFragment_. Call init first,
 * because the fragment builder stays null until then.
 */
@EBean
@ActionFor(value = "UserResetPasswordFragment", timeConsuming = false)
public class UserResetPasswordFragmentActionHolder {
    /**
     * Injected root context; init uses it to find a support fragment manager.
     */
    @RootContext Context context;

    private FragmentTransaction transaction;
    private ResetPasswordFragment_.FragmentBuilder_ builder;
    /**
     * Target container id used by execute unless container() has changed it.
     */
    private int container = R.id.container;

    // 0 = replace, 1 = add
    private int transactionMethod = 0;
    /**
     * Set by build and run by execute right after the commit.
     */
    private Runnable Started;
    private String tag;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        builder = ResetPasswordFragment_.builder();

        // If the context is neither activity type, transaction stays null, and execute and
        // addToBackStack then do nothing.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) context;
            transaction = appCompatActivity.getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            ActionBarActivity actionBarActivity = (ActionBarActivity) context;
            transaction = actionBarActivity.getSupportFragmentManager().beginTransaction();
        }
    }

    public UserResetPasswordFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public UserResetPasswordFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public UserResetPasswordFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    void build(Runnable runnable) {
        this.Started = runnable;
    }

    /**
     * Each call builds a fresh fragment from the builder and uses the tag given to init. Started
     * runs only when a transaction exists.
     */
    void execute() {
        if (transaction != null) {
            if (this.transactionMethod == 0) {
                transaction.replace(container, builder.build(), tag).commit();
            } else if (this.transactionMethod == 1) {
                transaction.add(container, builder.build(), tag).commit();
            }

            if (Started != null) {
                Started.run();
            }
        }
    }

    public ResetPasswordFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    /**
     * Call this before execute, because execute commits the transaction. A null transaction makes
     * this call do nothing.
     */
    public UserResetPasswordFragmentActionHolder addToBackStack() {
        if (transaction != null)
            transaction.addToBackStack(null);
        return this;
    }
}
