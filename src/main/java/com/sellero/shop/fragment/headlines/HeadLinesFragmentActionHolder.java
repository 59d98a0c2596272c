/*
 * Builds and commits one fragment transaction that shows a headlines fragment. init takes a
 * support fragment manager from the root-context activity, opens a transaction on it and creates a
 * fresh builder. The fluent setters then choose the container, replace or add, and back-stack use,
 * and build stores a callback. execute commits the transaction and runs the callback. The order
 * init, setters, execute is required; with a non-activity context no transaction exists and
 * execute does nothing.
 */
package com.sellero.shop.fragment.headlines;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.sellero.shop.fragment.headlines.HeadLinesFragment_.FragmentBuilder_;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Shows a HeadLinesFragment_ through a support fragment transaction started in init. It
 * replaces or adds into the container, then runs an optional callback.
 */
@EBean
@ActionFor(value = "HeadLinesFragment", timeConsuming = false)
public class HeadLinesFragmentActionHolder {

    /**
     * Stays null when the context is neither activity type; execute and addToBackStack check for
     * that and then silently do nothing.
     */
    private FragmentTransaction transaction;
    private String tag;

    private FragmentBuilder_ builder;

    private Runnable Started;


    @RootContext
    Context context;

    // ReplaceWith: 0, Add: 1

    private int transactionMethod = 0;

    /**
     * Read only inside execute, so container may be changed at any point before execute.
     */
    private int container = R.id.container /* Default Container */;

    void init() {
        init(null);
    }

    /**
     * Each call begins a new transaction and makes a new builder, dropping any earlier transaction
     * uncommitted; the tag goes unchanged to replace or add, and null leaves the fragment
     * untagged.
     */
    void init(String tag) {
        this.tag = tag;
        builder = HeadLinesFragment_.createBuilder();
        if (this.context instanceof AppCompatActivity) {
            this.transaction = ((AppCompatActivity) this.context).getSupportFragmentManager()
                    .beginTransaction();
        } else if (this.context instanceof ActionBarActivity) {
            this.transaction = ((ActionBarActivity) this.context).getSupportFragmentManager()
                    .beginTransaction();
        }
    }

    public HeadLinesFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return this.transaction;
    }

    public HeadLinesFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public HeadLinesFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    void build(Runnable Started) {
        this.Started = Started;
    }

    /**
     * The fragment is built here from the builder's current arguments, so changes made through
     * builder() must come first. The callback runs right after commit, which only schedules the
     * transaction, so the fragment may not be attached yet.
     */
    void execute() {
        if (this.transaction != null) {
            if (this.transactionMethod == 0) {
                this.transaction.replace(this.container, this.builder.buildFragment(), this.tag).commit();
            } else if (this.transactionMethod == 1) {
                this.transaction.add(this.container, this.builder.buildFragment(), this.tag).commit();
            }

            if (this.Started != null) {
                this.Started.run();
            }
        }
    }

    public FragmentBuilder_ builder() {
        return this.builder;
    }

    /**
     * Acts directly on the current transaction, so it must follow init and come before execute to
     * take effect.
     */
    public HeadLinesFragmentActionHolder addToBackStack() {
        if (this.transaction != null) {
            this.transaction.addToBackStack(null);
        }
        return this;
    }
}
