/*
 * Collects the settings for showing a NearDeliciousShopsListFragment_ and applies them as one
 * fragment transaction. init makes a fresh argument builder and opens a transaction on the root
 * context's support fragment manager. The chained setters then fill in the container, the
 * add-or-replace mode, the back-stack entry and the fragment arguments. execute builds the
 * fragment, commits, and runs the callback stored by build. init has to run before anything else,
 * because builder and transaction stay null until it does.
 */
package com.sellero.shop.fragment.near;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.RootContext;

/**
 * Shows a NearDeliciousShopsListFragment_. A transaction is created only when context is an
 * AppCompatActivity or ActionBarActivity; otherwise execute does nothing.
 */
@ActionFor(timeConsuming = false, value = "NearDeliciousShopsListFragment")
@org.androidannotations.annotations.EBean
public class NearDeliciousShopsListFragmentActionHolder {

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        // Every init starts a new builder, so arguments set before a repeated init are lost.
        this.builder = NearDeliciousShopsListFragment_.builder();

        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    @RootContext
    Context context;

    private FragmentTransaction transaction;
    private int container = R.id.container;
    private int transactionMethod = 0; // 0 replace, 1 add
    private Runnable Started;
    private NearDeliciousShopsListFragment_.FragmentBuilder_ builder;
    private String tag;

    public NearDeliciousShopsListFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public NearDeliciousShopsListFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public NearDeliciousShopsListFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(Runnable runnable) {
        this.Started = runnable;
    }

    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                // commit only schedules the transaction on the main thread, so the fragment may
                // not be attached yet when Started runs. A second execute on the same transaction
                // throws, since a transaction commits once.
                transaction.replace(container, builder.build(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.build(), tag).commit();
            }

            if (Started != null) {
                Started.run();
            }
        }
    }

    public NearDeliciousShopsListFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    public NearDeliciousShopsListFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            // Has effect only before execute commits. The null name makes an unnamed entry, so
            // Back undoes this transaction.
            transaction.addToBackStack(null);
        }
        return this;
    }

    public NearDeliciousShopsListFragmentActionHolder cid(String cid) {
        // Like type and title, this needs init first; before it builder is null and the call
        // throws NullPointerException.
        builder.withKey(cid);
        return this;
    }

    public NearDeliciousShopsListFragmentActionHolder type(String type) {
        builder.withType(type);
        return this;
    }

    public NearDeliciousShopsListFragmentActionHolder title(String title) {
        builder.withTitle(title);
        return this;
    }

}
