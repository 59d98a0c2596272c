/*
 * Sets up a fragment transaction that shows NickNameEditFragment_. Call init first: it creates the
 * fragment builder and, when the context is an AppCompatActivity or ActionBarActivity, a
 * support-library transaction. The chained setters then choose the container, replace or add, the
 * back stack and the default nickname. execute commits the transaction and then runs the callback
 * stored by build.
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

@ActionFor(value = "SetNickNameFragment", timeConsuming = false)
@EBean
public class SetNickNameFragmentActionHolder {

    @RootContext
    Context context;

    private NickNameEditFragment_.FragmentBuilder_ builder;
    private String tag;
    /**
     * Target view id, R.id.container unless container() changes it.
     */
    private int container = R.id.container;
    private FragmentTransaction transaction;
    /**
     * 0 means replace and 1 means add. Replace is the default.
     */
    private int transactionMethod = 0;
    private Runnable Started;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        this.builder = com.sellero.shop.fragment.NickNameEditFragment_.builder();
        if (context instanceof AppCompatActivity) {
            // For any other kind of context the transaction stays null. In that case
            // addToBackStack and execute do nothing, and the callback never runs.
            this.transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            this.transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public SetNickNameFragmentActionHolder container(int resViewId) {
        this.container = resViewId;
        return this;
    }

    public FragmentTransaction transaction(){
        return this.transaction;
    }

    public SetNickNameFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public SetNickNameFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    void build(Runnable started) {
        this.Started = started;
    }

    void execute() {
        boolean execute = true;
        // With no transaction, execute skips both the commit and the Started callback.
        if (transaction == null) {
            execute = false;
        }
        if (execute) {
            if (transactionMethod == 0) {
                // builder.build() creates a new fragment at commit time, so arguments set earlier
                // through defaultNickName are included.
                transaction.replace(container, builder.build(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.build(), tag).commit();
            }
            // The callback runs right after commit() is called.
            if (Started != null) {
                Started.run();
            }
        }
    }

    public NickNameEditFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    public SetNickNameFragmentActionHolder addToBackStack() {
        // Needs init to have run first, because the transaction is created there.
        if (transaction != null)
            transaction.addToBackStack(null);
        return this;
    }

    //argument builder methods
    public SetNickNameFragmentActionHolder defaultNickName(java.lang.String defaultNickName) {
        builder.withDefaultNickName(defaultNickName);
        return this;
    }

}
