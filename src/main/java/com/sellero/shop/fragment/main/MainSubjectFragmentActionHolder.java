/*
 * Collects a platform bean, a position, a type, an index and two id strings into a
 * SubjectFragment_ builder, and commits the built fragment in one support FragmentTransaction.
 * init must run before any argument setter, since those setters dereference the builder it
 * creates. init also opens the transaction when the root context is an AppCompatActivity or
 * ActionBarActivity. execute uses the chosen container, operation and tag, then runs the callback
 * stored by build.
 */
package com.sellero.shop.fragment.main;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.HomeIndexPlatformBean_;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Builds a SubjectFragment_ and commits it into a container through a support
 * FragmentTransaction. By default it replaces into R.id.container.
 */
@ActionFor(value = "MainSubjectFragment", timeConsuming = false)
@EBean
public class MainSubjectFragmentActionHolder {

    private String tag;

    private Runnable Started;

    private FragmentTransaction transaction;

    private SubjectFragment_.FragmentBuilder_ builder;

    private int container = R.id.container;

    /**
     * 0 replaces and 1 adds; these are the only values replace() and add() write.
     */
    private int transactionMethod = 0;

    @RootContext
    Context context;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        builder = SubjectFragment_.newBuilder();
        // For any other context, transaction is left as it was (null on the first init), and every
        // transaction call in this class then does nothing.
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).
                    getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).
                    getSupportFragmentManager().beginTransaction();
        }
    }

    public MainSubjectFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public MainSubjectFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public MainSubjectFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(Runnable runnable) {
        Started = runnable;
    }

    void execute() {
        // The transaction is not reopened after the commit, so a second execute without a new init
        // would commit it again, which FragmentTransaction rejects with IllegalStateException.
        if (transaction != null) {
            if (transactionMethod == 0) {
                transaction.replace(container, builder.build(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.build(), tag).commit();
            }
            // Runs after commit(), which only schedules the change, so the fragment may not be
            // attached yet; the callback is skipped whenever transaction is null.
            if (Started != null) {
                Started.run();
            }
        }
    }

    public SubjectFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    /**
     * Works only before execute, because afterwards the field still points at the committed
     * transaction.
     */
    public MainSubjectFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }

    public MainSubjectFragmentActionHolder homeIndexPlatformBean(HomeIndexPlatformBean_ platformBean) {
        this.builder.platformBean(platformBean);
        return this;
    }

    public MainSubjectFragmentActionHolder position(int position) {
        this.builder.position(position);
        return this;
    }

    public MainSubjectFragmentActionHolder type(int type) {
        this.builder.type(type);
        return this;
    }

    public MainSubjectFragmentActionHolder index(String index) {
        this.builder.index(index);
        return this;
    }

    public MainSubjectFragmentActionHolder cid(String cid) {
        this.builder.cid(cid);
        return this;
    }

    public MainSubjectFragmentActionHolder tid(String tid) {
        this.builder.tid(tid);
        return this;
    }

}
