/*
 * Shows a WechatLoginFragment_ in a container of the host activity by committing a support
 * fragment transaction. The chained setters only record their settings in fields, and build stores
 * a callback. Execute then reads every field at once, builds the fragment, commits, and runs the
 * callback.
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
 * Chained helper that puts a WechatLoginFragment_ into a container. Call init first: it
 * creates both the transaction and the builder.
 */
@EBean
@ActionFor(value="UserLoginByThirdLoginFragment", timeConsuming = false)
public class UserLoginByThirdLoginFragmentActionHolder
{
    private FragmentTransaction transaction;
    private Runnable Started;
    private WechatLoginFragment_.FragmentBuilder_ builder;
    @RootContext
    Context context;
    /**
     * 0 means replace and 1 means add; replace and add write these values, and execute branches on
     * them.
     */
    private int transactionMethod = 0;
    private int container = R.id.container;
    private String tag;

    void init() {
        this.init(null);
    }

    void init(String tag) {
        this.tag = tag;
        builder = WechatLoginFragment_.newBuilder();
        // Any other context type leaves the transaction null, which turns execute and
        // addToBackStack into no-ops.
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
        }
        else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
        }
    }

    public UserLoginByThirdLoginFragmentActionHolder container(final int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return this.transaction;
    }

    public UserLoginByThirdLoginFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public UserLoginByThirdLoginFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    void build(final Runnable Started) {
        this.Started = Started;
    }

    /**
     * Commit schedules the change instead of applying it at once, so the callback can run before
     * the fragment view exists. Committing the same transaction twice throws
     * IllegalStateException.
     */
    void execute() {
        if (this.transaction != null) {
            if (this.transactionMethod == 0) {
                this.transaction.replace(container, builder.build(), tag).commit();
            }
            else if (this.transactionMethod == 1) {
                this.transaction.add(container, builder.build(), tag).commit();
            }
            if (this.Started != null) {
                this.Started.run();
            }
        }
    }

    /**
     * Null until init; fragment arguments are set on this builder before execute.
     */
    public WechatLoginFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    /**
     * Passing null leaves the back-stack entry unnamed.
     */
    public UserLoginByThirdLoginFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }
}
