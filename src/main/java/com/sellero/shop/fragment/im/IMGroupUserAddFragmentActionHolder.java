/*
 * Queues a GroupUserAddFragment_ into the host activity through a fluent holder. init must be
 * called first, because it creates the fragment builder and, when the root context is an
 * AppCompatActivity or ActionBarActivity, begins the transaction that every later step uses.
 * container, replace or add, addToBackStack and chat_id configure that pair. build stores a
 * callback, and execute commits the fragment under the tag.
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

@ActionFor(value = "IMGroupUserAddFragment", timeConsuming = false)
@EBean
public class IMGroupUserAddFragmentActionHolder {

    @RootContext
    Context context;

    private GroupUserAddFragment_.FragmentBuilder_ builder;
    private FragmentTransaction transaction;
    private int transactionMethod = 0;
    private int container = R.id.container;
    private String tag;
    /**
     * Callback from build, run once execute has committed; null skips it.
     */
    private Runnable Started;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        this.builder = GroupUserAddFragment_.newBuilder();
        // For any other context transaction stays null, so execute commits nothing and skips the
        // callback.
        if (context instanceof AppCompatActivity) {
            this.transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            this.transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public IMGroupUserAddFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public IMGroupUserAddFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public IMGroupUserAddFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(Runnable started) {
        this.Started = started;
    }

    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                // Replace removes fragments already in container before adding this one; add keeps
                // them stacked.
                transaction.replace(container, builder.build(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.build(), tag).commit();
            }
            if (Started != null) {
                Started.run();
            }
        }
    }

    /**
     * Exposes the builder so callers can set further arguments before execute; null until init.
     */
    public GroupUserAddFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    /**
     * Records an unnamed back-stack entry immediately, so back navigation undoes this commit.
     */
    public IMGroupUserAddFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }

    public IMGroupUserAddFragmentActionHolder chat_id(String chatId) {
        builder.withChatId(chatId);
        return this;
    }

}
