/*
 * Queues a fragment transaction showing a LiveDetailFragment_ created by its FragmentBuilder_ with
 * an anchor id. init has to run first to store the tag, make the builder and open a transaction
 * from an AppCompatActivity or ActionBarActivity root context. The chain methods pick the
 * container, replace or add, the back stack and the aid. build keeps a callback, and execute
 * commits and then calls it.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@ActionFor(
        value = "LiveDetailFragment",
        timeConsuming = false
)
@EBean
public class LiveDetailFragmentActionHolder {
    private int container = R.id.container;
    private FragmentTransaction transaction;
    private int transactionMethod = 0;// 0: replace, 1: add
    private LiveDetailFragment_.FragmentBuilder_ builder;

    private String tag;
    @RootContext
    Context context;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;

        builder = LiveDetailFragment_.newBuilder();

        // Any other context leaves transaction null, which turns execute and addToBackStack into
        // no-ops.
        if (context instanceof AppCompatActivity)
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        else if (context instanceof ActionBarActivity)
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();

    }

    public LiveDetailFragmentActionHolder container(int id) {
        container = id;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public LiveDetailFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public LiveDetailFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    private Runnable Started;

    void build(Runnable Started) {
        this.Started = Started;
    }

    void execute() {

        // builder.create() makes a new fragment holding the builder's arguments, so an aid set
        // before execute ends up in it.
        if (transaction != null) {
            if (transactionMethod == 0)
                transaction.replace(container, builder.create(), tag).commit();
            else if (transactionMethod == 1)
                transaction.add(container, builder.create(), tag).commit();

            if (Started != null) {
                Started.run();
            }
        }
    }

    public LiveDetailFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    /**
     * Adds an entry with a null back-stack name; it is registered only if a transaction exists, so
     * call this after init.
     */
    public LiveDetailFragmentActionHolder addToBackStack() {
        if(transaction != null)
            transaction.addToBackStack(null);
        return this;
    }

    /**
     * Throws NullPointerException before init, because builder is still null then.
     */
    public LiveDetailFragmentActionHolder aid(String value) {
        builder.setAid(value);
        return this;
    }

}
