/*
 * Builds a fragment through MainSubjectAllFragment.newBuilder() from a category bean, a position,
 * a type and two id strings, and commits it into an activity container. init must run first: it
 * creates the argument builder that the setters write into (they throw NullPointerException before
 * that), and it opens the transaction through openTransaction. After each commit, execute opens a
 * new transaction, so a later execute or addToBackStack works on a fresh transaction rather than
 * the committed one. build stores the callback that execute runs.
 */
package com.sellero.shop.fragment.main;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.HomeIndexCategoryBean_;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
@ActionFor(value = "MainSubjectAllFragment", timeConsuming = false)
public class MainSubjectAllFragmentActionHolder {

    @RootContext
    Context context;

    private MainSubjectAllFragment.MainSubjectAllFragmentArgsBuilder builder;
    private FragmentTransaction transaction;
    private int container = R.id.container;
    private String tag;

    /**
     * 0 means replace and 1 means add; replace() and add() are the only writers.
     */
    private int transactionMethod = 0;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        this.builder = MainSubjectAllFragment.newBuilder();

        transaction = openTransaction();
    }

    public MainSubjectAllFragmentActionHolder container(int id) {
        this.container = id;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public MainSubjectAllFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public MainSubjectAllFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(Runnable done) {
        this.Started = done;
    }

    /**
     * Read only in execute, after the commit; null means no callback.
     */
    private Runnable Started;

    void execute() {

        if (transaction != null) {

            if (transactionMethod == 0) {
                transaction.replace(container, builder.build(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.build(), tag).commit();
            }
            // Reopening is needed because a committed transaction cannot be committed again. Any
            // addToBackStack after this point goes to the new transaction, not the one just
            // committed.
            transaction = openTransaction();

            if (Started != null) {
                Started.run();
            }
        }
    }

    /**
     * Returns null for any context that is not one of the two activity types, which turns execute
     * and addToBackStack into no-ops.
     */
    private FragmentTransaction openTransaction() {
        if (context instanceof AppCompatActivity) {
            return ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            return ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
        return null;
    }

    public MainSubjectAllFragment.MainSubjectAllFragmentArgsBuilder builder() {
        return this.builder;
    }

    public MainSubjectAllFragmentActionHolder addToBackStack() {
        if (this.transaction != null) {
            this.transaction.addToBackStack(null);
        }
        return this;
    }

    /**
     * Each setter puts its value straight into the builder, so the fragment gets whatever the
     * builder holds when execute calls build().
     */
    public MainSubjectAllFragmentActionHolder homeIndexCategoryBean(HomeIndexCategoryBean_ homeIndexCategoryBean_) {
        builder.putHomeIndexCategoryBean(homeIndexCategoryBean_);
        return this;

    }

    public MainSubjectAllFragmentActionHolder position(int position) {
        builder.putPosition(position);
        return this;

    }

    public MainSubjectAllFragmentActionHolder type(int type) {
        builder.putType(type);
        return this;

    }

    public MainSubjectAllFragmentActionHolder allTid(String allTid) {
        builder.putAllTid(allTid);
        return this;

    }

    public MainSubjectAllFragmentActionHolder cid(String cid) {
        builder.putCid(cid);
        return this;

    }

}
