/*
 * Builds a ContactsFragment_ and commits it into a container view through one support
 * FragmentTransaction. Call init first, then any of container, add or replace, addToBackStack and
 * builder, then build with an optional callback, and execute last. init begins the transaction
 * from the root context, and execute commits it with the chosen method and then runs the callback.
 * Without a transaction, execute does nothing and the callback never runs.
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
 * Opens an ContactsFragment_ in the host activity. Nothing happens unless the root context is
 * an AppCompatActivity or an ActionBarActivity.
 */
@ActionFor(timeConsuming = false, value = "IMChatContactsFragment")
@EBean
public class IMChatContactsFragmentActionHolder {

    @RootContext
    Context context;

    /**
     * Null when init() is used, so the fragment is committed without a tag.
     */
    private String tag;
    private ContactsFragment_.FragmentBuilder_ builder;
    private FragmentTransaction transaction;
    /**
     * 0 means replace and 1 means add; the last call to replace() or add() wins, so add() then
     * replace() leaves 0.
     */
    private int transactionMethod = 0;
    private int container = R.id.container;
    private Runnable started;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        builder = ContactsFragment_.newBuilder();
        if(context instanceof AppCompatActivity)
            transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
        else if(context instanceof ActionBarActivity)
            transaction = ((ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
    }

    public IMChatContactsFragmentActionHolder container(int resID) {
        this.container = resID;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public IMChatContactsFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public IMChatContactsFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(Runnable runnable) {
        started = runnable;
    }

    void execute() {
        if(transaction != null) {
            if(transactionMethod == 0)
                transaction.replace(container, builder.build(), tag).commit();
            else if(transactionMethod == 1)
                transaction.add(container, builder.build(), tag).commit();
            // commit only schedules the transaction, so the callback can run before the fragment
            // is attached.
            if(started != null) started.run();
        }
    }

    public ContactsFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    public IMChatContactsFragmentActionHolder addToBackStack() {
        if(this.transaction != null) {
            this.transaction.addToBackStack(null);
        }
        return this;
    }

}
