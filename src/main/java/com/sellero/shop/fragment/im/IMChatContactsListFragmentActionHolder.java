/*
 * Creates a ChatContactsListBaseFragment_ and places it in the host activity's container with a
 * replace or add commit on a support FragmentTransaction. init(tag) makes the builder and opens
 * the transaction only when the root context is an AppCompatActivity or ActionBarActivity.
 * Otherwise transaction stays null, and execute, addToBackStack and the callback are all skipped.
 * The fluent setters only record choices that execute reads when it commits.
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

@ActionFor(value = "IMChatContactsListFragment", timeConsuming = false)
@EBean
public class IMChatContactsListFragmentActionHolder {

    @RootContext
    Context context;

    private FragmentTransaction transaction;
    private ChatContactsListBaseFragment_.FragmentBuilder_ builder;
    /**
     * Callback from build(), run right after the commit in execute; when null, nothing runs.
     */
    private Runnable Started;

    private int transactionMethod = 0;
    /**
     * REPLACE is also the initial value of transactionMethod, so a holder that never calls add()
     * replaces whatever the container holds.
     */
    private static final int REPLACE = 0;
    private static final int ADD = 1;
    private int container = R.id.container;
    private String tag;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        this.builder = ChatContactsListBaseFragment_.newBuilder();
        if (context instanceof AppCompatActivity) {
            this.transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            this.transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public IMChatContactsListFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public IMChatContactsListFragmentActionHolder replace() {
        this.transactionMethod = REPLACE;
        return this;
    }

    public IMChatContactsListFragmentActionHolder add() {
        this.transactionMethod = ADD;
        return this;
    }

    void build(Runnable r) {
        Started = r;
    }

    /**
     * Each call builds a new fragment from the builder. A transaction commits only once, so a
     * second execute without a new init throws.
     */
    void execute() {
        if (transaction != null) {
            if (transactionMethod == REPLACE) {
                transaction.replace(container, builder.build(), tag).commit();
            } else if (transactionMethod == ADD) {
                transaction.add(container, builder.build(), tag).commit();
            }

            if (Started != null) {
                Started.run();
            }
        }
    }

    public ChatContactsListBaseFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    public IMChatContactsListFragmentActionHolder addToBackStack() {

        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }
}
