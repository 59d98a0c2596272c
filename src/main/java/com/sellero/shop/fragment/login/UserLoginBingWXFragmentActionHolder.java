/*
 * Shows BindWxFragment_ in the host activity, using the same flow as the bind-phone action. init
 * stores the tag, creates the builder and opens a support fragment transaction, but only for an
 * AppCompatActivity or ActionBarActivity context. The chained calls set the container, the
 * transaction method and a back-stack entry. execute commits and then runs Started. If no
 * transaction was opened, execute and addToBackStack are no-ops, and builder() returns null before
 * init.
 */
package com.sellero.shop.fragment.login;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.RootContext;

/**
 * 绑定微信
 *
 * <p>
 * Action that shows the bind-WeChat fragment through a fragment transaction.
 */
@org.androidannotations.annotations.EBean
@ActionFor(
        value = "UserLoginBingWXFragment",
        timeConsuming = false)
public class UserLoginBingWXFragmentActionHolder {

    @RootContext
    Context context;

    private FragmentTransaction transaction;
    /**
     * 0 selects replace and 1 selects add; for example, calling add() and then replace() ends with
     * 0.
     */
    private int transactionMethod = 0;
    private int container = R.id.container;
    private BindWxFragment_.FragmentBuilder_ builder;
    private String tag;
    private Runnable Started;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;

        // A fresh builder on each init discards arguments set on the previous one.
        this.builder = BindWxFragment_.newBuilder();
        if (this.context instanceof AppCompatActivity) {
            // Each init begins a new transaction; an earlier uncommitted one is simply dropped
            // from this holder.
            this.transaction = ((AppCompatActivity) this.context).getSupportFragmentManager().beginTransaction();
        } else if (this.context instanceof ActionBarActivity) {
            this.transaction = ((ActionBarActivity) this.context).getSupportFragmentManager().beginTransaction();
        }
    }

    public UserLoginBingWXFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return this.transaction;
    }

    public UserLoginBingWXFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public UserLoginBingWXFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    void build(Runnable run) {
        this.Started = run;
    }

    void execute() {
        if (transaction != null) {
            if (this.transactionMethod == 0) {
                // replace removes the fragments currently in the container before adding the new
                // one, while add leaves them in place.
                this.transaction.replace(this.container, this.builder.create(), this.tag).commit();
            } else if (this.transactionMethod == 1) {
                this.transaction.add(this.container, this.builder.create(), this.tag).commit();
            }

            // The callback is skipped when no transaction exists, since it is inside the
            // transaction check.
            if (Started != null) {
                Started.run();
            }
        }
    }

    public BindWxFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    public UserLoginBingWXFragmentActionHolder addToBackStack() {
        if (this.transaction != null) {
            // Must be called before execute, because commit has already been issued once execute
            // runs.
            this.transaction.addToBackStack(null);
        }
        return this;
    }
}
