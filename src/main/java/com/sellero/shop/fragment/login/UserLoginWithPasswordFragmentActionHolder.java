/*
 * Puts a UserLoginFragmentBase_ built through its fragment builder into the host activity's
 * support fragment manager. init keeps the tag, creates a builder, and begins a transaction when
 * the context is an AppCompatActivity or ActionBarActivity. The chained calls then choose the
 * container and the replace or add mode, build keeps a callback, and execute builds, commits and
 * runs that callback. Without an activity context the transaction stays null, and execute and
 * addToBackStack do nothing.
 */
package com.sellero.shop.fragment.login;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.EBean;

@EBean
@ActionFor(value="UserLoginWithPasswordFragment", timeConsuming=false)
public class UserLoginWithPasswordFragmentActionHolder {
    private Runnable started;

    private String tag;

    private FragmentTransaction transaction;

    /**
     * Selects the commit mode for execute: 0, the default, replaces and 1 adds. Only replace() and
     * add() change it.
     */
    private int transactionMethod = 0;

    private UserLoginFragmentBase_.FragmentBuilder_ builder;

    private int container = R.id.container;

    @RootContext
    Context context;

    void init() {
        init(null);
    }

    /**
     * Calling it again starts over with a fresh builder and, for an activity context, a fresh
     * transaction, dropping earlier builder options and back-stack entries. A null tag means the
     * fragment is committed without one.
     */
    void init(String tag) {
        this.tag = tag;
        builder = UserLoginFragmentBase_.newBuilder();
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public UserLoginWithPasswordFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public UserLoginWithPasswordFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public UserLoginWithPasswordFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    void build(Runnable started) {
        this.started = started;
    }

    /**
     * Building here picks up every argument set on builder() since init. started runs immediately
     * after commit, which only schedules the transaction, so the fragment may not yet be attached
     * when it runs.
     */
    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                transaction.replace(container, builder.build(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.build(), tag).commit();
            }

            if (started != null) {
                started.run();
            }
        }
    }

    public UserLoginFragmentBase_.FragmentBuilder_ builder() {
        return builder;
    }

    /**
     * Acts on the current transaction at once rather than at execute, so it must follow init. A
     * later init begins a transaction without this entry.
     */
    public UserLoginWithPasswordFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }
}
