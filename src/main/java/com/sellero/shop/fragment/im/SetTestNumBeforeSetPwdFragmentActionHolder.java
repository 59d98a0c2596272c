/*
 * Shows BeforeSetPwdFragment_ in the host activity through a support fragment transaction. init
 * creates the builder and, when the context is an AppCompatActivity or ActionBarActivity, begins a
 * transaction. container, add, replace and addToBackStack then adjust it, build stores a started
 * callback, and execute commits. Calls must follow that order, because addToBackStack and execute
 * act only on a transaction that init has already begun.
 */
package com.sellero.shop.fragment.im;

import android.support.v4.app.FragmentTransaction;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@ActionFor(value = "SetTestNumBeforeSetPwdFragment", timeConsuming = false)
@EBean
public class SetTestNumBeforeSetPwdFragmentActionHolder {

    @RootContext
    android.content.Context context;

    private String tag;
    /**
     * execute uses this as the target view id, so a container call must come before execute to
     * take effect.
     */
    private int container = R.id.container;

    private android.support.v4.app.FragmentTransaction transaction;

    private com.sellero.shop.fragment.im.BeforeSetPwdFragment_.FragmentBuilder_ builder;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        builder = BeforeSetPwdFragment_.builder();

        // Any other context leaves transaction null, and then addToBackStack and execute do
        // nothing.
        if (context instanceof android.support.v7.app.AppCompatActivity) {
            this.transaction = ((android.support.v7.app.AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof android.support.v7.app.ActionBarActivity) {
            this.transaction = ((android.support.v7.app.ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public com.sellero.shop.fragment.im.SetTestNumBeforeSetPwdFragmentActionHolder container(int containerId) {
        this.container = containerId;

        return this;
    }

    public FragmentTransaction transaction() {
        return this.transaction;
    }

    /**
     * 0 means replace and 1 means add. Replace is the default, and execute commits nothing for any
     * other value.
     */
    private int transactionMethod = 0;

    public com.sellero.shop.fragment.im.SetTestNumBeforeSetPwdFragmentActionHolder replace() {
        transactionMethod = 0;

        return this;
    }

    public com.sellero.shop.fragment.im.SetTestNumBeforeSetPwdFragmentActionHolder add() {
        transactionMethod = 1;

        return this;
    }

    private Runnable started;

    void build(Runnable started) {
        this.started = started;
    }

    void execute() {

        if (transaction != null) {
            if (transactionMethod == 0) {
                transaction.replace(container, builder.build(), this.tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.build(), this.tag).commit();
            }

            // started runs right after commit, which only schedules the transaction, so the
            // fragment may not be attached yet.
            if ((started != null)) {
                started.run();
            }
        }

    }

    /**
     * Null until init runs. Set fragment arguments on it between init and execute.
     */
    public com.sellero.shop.fragment.im.BeforeSetPwdFragment_.FragmentBuilder_ builder() {
        return this.builder;
    }

    public com.sellero.shop.fragment.im.SetTestNumBeforeSetPwdFragmentActionHolder addToBackStack() {
        if (this.transaction != null) {
            this.transaction.addToBackStack(null);
        }

        return this;
    }

}
