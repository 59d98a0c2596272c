/*
 * Queues a fragment transaction whose fragment comes from LiveRoomActivity_.newBuilder() and
 * carries a live id and an anchor flag. init must run first: it stores the tag, makes the builder
 * and opens a transaction when the root context is an AppCompatActivity or ActionBarActivity.
 * Chain setters then choose the container, replace or add, the back stack and the arguments. build
 * keeps a callback, and execute commits and then runs it.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

@ActionFor(value = "LiveContainFragment", timeConsuming = false)
@org.androidannotations.annotations.EBean
public class LiveContainFragmentActionHolder {

    @org.androidannotations.annotations.RootContext
    Context context;

    private LiveRoomActivity_.FragmentBuilder_ builder;

    private FragmentTransaction transaction;
    /**
     * Used when container() is never called; replace is the default method because
     * transactionMethod starts at 0.
     */
    private int container = R.id.container;
    private String tag;
    private int transactionMethod = 0;
    private Runnable started;

    void init() {
        init(null);
    }

    void init(String tag) {
        // After init() with no tag, the tag is null and the fragment is committed without one.
        this.tag = tag;
        builder = LiveRoomActivity_.newBuilder();
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            transaction = activity.getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            ActionBarActivity activity = (ActionBarActivity) context;
            transaction = activity.getSupportFragmentManager().beginTransaction();
        }
    }

    public LiveContainFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public android.support.v4.app.FragmentTransaction transaction() {
        return transaction;
    }

    public LiveContainFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public LiveContainFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(Runnable started) {
        this.started = started;
    }

    /**
     * When init found no supported activity, nothing happens here, the callback included.
     * transactionMethod only ever holds 0 or 1, set by replace and add.
     */
    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                transaction.replace(container, builder.newFragment(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.newFragment(), tag).commit();
            }
            if (started != null) {
                started.run();
            }
        }
    }

    public LiveRoomActivity_.FragmentBuilder_ builder() {
        return builder;
    }

    ///
    /// proxy methods
    ///
    public LiveContainFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }

    /**
     * Forwards to builder, so this and isAnchor throw NullPointerException if called before init.
     */
    public LiveContainFragmentActionHolder liveid(String id) {
        builder.liveId(id);
        return this;
    }

    public LiveContainFragmentActionHolder isAnchor(boolean value) {
        builder.isAnchor(value);
        return this;
    }

}
