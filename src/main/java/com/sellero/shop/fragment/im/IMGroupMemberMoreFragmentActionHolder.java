/*
 * Queues a GroupMemberMoreBase_ fragment into the host activity through a fluent holder. init
 * makes the fragment builder and, for an AppCompatActivity or ActionBarActivity context, a
 * transaction. container, replace or add, addToBackStack and chat_id then configure them, and
 * build stores a callback. execute builds the fragment, commits it under the tag and runs the
 * callback.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Builds and commits a transaction that shows GroupMemberMoreBase_. init() must run first,
 * because it creates the builder and the transaction.
 */
@ActionFor(value = {"IMGroupMemberMoreFragment"}, timeConsuming = false)
@EBean
public class IMGroupMemberMoreFragmentActionHolder {
    // Root context of the bean; init reads it to reach the support fragment manager.
    @RootContext
    Context context;
    private String tag;
    private Runnable Started;
    // Defaults to the R.id.container view; container() overrides it before execute.
    private int container = R.id.container;
    private FragmentTransaction transaction;
    // 0 = replace, 1 = add
    private int transactionMethod = 0;

    private GroupMemberMoreBase_.FragmentBuilder_ builder;

    void init() {
        init(null);
    }
    
    void init(String name) {
        tag = name;
        builder = GroupMemberMoreBase_.newBuilder();

        // Any other context leaves transaction null, which makes execute and addToBackStack do
        // nothing.
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public IMGroupMemberMoreFragmentActionHolder container(int containerId) {
        container = containerId;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public IMGroupMemberMoreFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public IMGroupMemberMoreFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(Runnable started) {
        Started = started;
    }

    // The callback runs right after commit(), which only schedules the transaction, so the
    // fragment may not be attached yet.
    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                transaction.replace(container, builder.build(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.build(), tag).commit();
            }

            if (Started != null) Started.run();
        }
    }

    public GroupMemberMoreBase_.FragmentBuilder_ builder() {
        return builder;
    }

    // Applied to the transaction at once, so it works whenever called between init and execute.
    public IMGroupMemberMoreFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }

    public IMGroupMemberMoreFragmentActionHolder chat_id(String value) {
        builder.withChatId(value);
        return this;
    }
    
}
