/*
 * Queues an IMGroupUserDelFragment_ into the host activity through a fluent holder. init must run
 * first, because it gets a FragmentBuilder_ and, for an AppCompatActivity or ActionBarActivity
 * context, begins a transaction. container, replace or add, addToBackStack and chat_id configure
 * them. build stores a callback, and execute builds the fragment, commits it under the tag and
 * runs the callback.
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

@ActionFor(value = "IMGroupUserDelFragment", timeConsuming = false)
@EBean
public class IMGroupUserDelFragmentActionHolder {
    @RootContext
    Context context;

    private IMGroupUserDelFragment_.FragmentBuilder_ builder;

    private FragmentTransaction transaction;
    private String tag;
    private int transactionMethod = 0;
    private int container = R.id.container;
    private Runnable startedRunnable;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;

        // Each init replaces the builder, dropping any chat id set earlier.
        builder = IMGroupUserDelFragment_.builder();
        // Other contexts leave transaction null, so execute and addToBackStack do nothing.
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public IMGroupUserDelFragmentActionHolder container(int container_id) {
        container = container_id;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public IMGroupUserDelFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public IMGroupUserDelFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(Runnable startedRunnable) {
        this.startedRunnable = startedRunnable;
    }

    void execute() {
        if (this.transaction != null) {
            // Mode 0 replaces whatever is in container; mode 1 adds on top of it.
            if (transactionMethod == 0)
                this.transaction.replace(container, builder.build(), tag).commit();
            else if (transactionMethod == 1)
                this.transaction.add(container, builder.build(), tag).commit();

            if (this.startedRunnable != null) {
                startedRunnable.run();
            }
        }
    }

    /**
     * Lets callers set further fragment arguments before execute; null before init.
     */
    public IMGroupUserDelFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    public IMGroupUserDelFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }

    /**
     * Stores the id under the "chat_id" argument key, which the fragment's readArguments reads
     * back in onCreate.
     */
    public IMGroupUserDelFragmentActionHolder chat_id(String chatId) {
        builder.chatId(chatId);
        return this;
    }
}
