/*
 * Sets up and commits a support fragment transaction that shows a WalletPayFragment in the context
 * activity. init creates the fragment builder and begins the transaction. The chained setters then
 * pick the container, add or replace, the back stack, and the fragment's collection id and from
 * values. build stores a callback, and execute commits the transaction and then runs that
 * callback. init must come first, because collectionid and from call builder directly and the
 * transaction calls need the transaction it began.
 */
package com.sellero.shop.fragment.codepay;

import android.content.Context;

import com.sellero.shop.R;
import com.sellero.shop.fragment.codepay.WalletPayFragment_.WalletPayFragmentBuilder;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@ActionFor(value = "WalletPayFragment", timeConsuming = false)
@EBean
public class WalletPayFragmentActionHolder {

    /**
     * init begins a transaction only when this context is an AppCompatActivity or
     * ActionBarActivity. For any other context, transaction stays null, and execute then does
     * nothing, not even the callback.
     */
    @RootContext
    Context context;
    private WalletPayFragmentBuilder builder;
    private int transactionMethod = 0; // Represents a replace operation
    /**
     * R.id.container is used unless container(int) is called.
     */
    private int container = R.id.container;
    private String tag;
    private android.support.v4.app.FragmentTransaction transaction;
    private java.lang.Runnable Started;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        builder = WalletPayFragment_.builder();

        if (context instanceof android.support.v7.app.AppCompatActivity) {
            transaction = ((android.support.v7.app.AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        }
        else if (context instanceof android.support.v7.app.ActionBarActivity) {
            transaction = ((android.support.v7.app.ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }

    }

    public WalletPayFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public android.support.v4.app.FragmentTransaction transaction() {
        return transaction;
    }

    public WalletPayFragmentActionHolder replace() {
        transactionMethod = 0; // Represents a replace operation
        return this;
    }

    public WalletPayFragmentActionHolder add() {
        transactionMethod = 1; // Represents an add operation
        return this;
    }

    void build(java.lang.Runnable started) {
        Started = started;
    }

    /**
     * Commits the transaction begun by init. A FragmentTransaction can be committed only once, so
     * each execute needs its own init. Started runs right after commit, which only schedules the
     * change, so the fragment may not be attached yet.
     */
    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                transaction.replace(container, builder.build(), tag).commit();
            }
            else if (transactionMethod == 1) {
                transaction.add(container, builder.build(), tag).commit();
            }

            if (Started != null) {
                Started.run();
            }
        }
    }

    public WalletPayFragmentBuilder builder() {
        return builder;
    }

    /**
     * Must be called before execute, since it changes the pending transaction. Without a
     * transaction it does nothing.
     */
    public WalletPayFragmentActionHolder addToBackStack() {
        if (this.transaction != null) {
            this.transaction.addToBackStack(null);
        }
        return this;
    }

    public WalletPayFragmentActionHolder collectionid(java.lang.String collectionId) {
        this.builder.withCollectionId(collectionId);
        return this;
    }

    public WalletPayFragmentActionHolder from(java.lang.String from) {
        this.builder.withFrom(from);
        return this;
    }

}
