/*
 * Prepares and commits one fragment transaction that shows the fragment made by a
 * BaseAddFriendFragment_ builder. init creates the builder and begins a transaction from the host
 * activity's support fragment manager. The fluent setters then choose the container, replace or
 * add, and back-stack use. build stores a callback, and execute commits the transaction and then
 * runs that callback. init has to run first, because addToBackStack, builder and execute all
 * depend on what it sets up.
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
 * Opens BaseAddFriendFragment_ through a fragment transaction. By default it replaces the content of
 * R.id.container.
 */
@ActionFor(value = "IMAddFriendsFragment", timeConsuming = false)
@EBean
public class IMAddFriendsFragmentActionHolder {

     @RootContext Context context;
     private BaseAddFriendFragment_.FragmentBuilder_ builder;
     private FragmentTransaction transaction;
    private String tag;
    /**
     * 0 selects replace and 1 selects add; only those two values are ever assigned.
     */
    private int transactionMethod = 0;
    private int container = R.id.container;
    private Runnable Started;

    void init() {
        init(null);
    }

    /**
     * Reads context, so the context must be bound before this call. If context is neither activity
     * type, transaction stays null and every later step that needs it does nothing. A
     * FragmentTransaction can be committed only once, so each execute needs a fresh init.
     */
    void init(String tag_) {
        this.tag = tag_;
        builder = BaseAddFriendFragment_.builder();

        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public IMAddFriendsFragmentActionHolder container(int id) {
        container = id;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public IMAddFriendsFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public IMAddFriendsFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    /**
     * Acts on the transaction immediately, so it has an effect only after init; before init it
     * returns without changing anything.
     */
    public IMAddFriendsFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }

    /**
     * Only stores the callback; execute is what runs it.
     */
    void build(Runnable onStarted) {
        this.Started = onStarted;
    }

    /**
     * commit() schedules the transaction rather than applying it, so the callback runs before the
     * fragment is attached. With a null transaction the callback is skipped as well.
     */
    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                transaction.replace(container, builder.create(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.create(), tag).commit();
            }
            if (Started != null) {
                Started.run();
            }
        }
    }

    /**
     * Null until init. It lets callers set arguments before execute creates the fragment.
     */
    public BaseAddFriendFragment_.FragmentBuilder_ builder() {
        return builder;
    }
}
