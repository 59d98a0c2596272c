/*
 * Works as a fluent builder for a fragment transaction. init creates the fragment builder and
 * opens a transaction on the root context's support fragment manager. The setters pick the
 * container, the mode, the back stack and the index. execute commits and then runs the callback
 * stored by build. init must come first, because the setters and execute use what it creates.
 */
package com.sellero.shop.fragment.order;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

/**
 * Builds OrderMainFragment_ and commits it into a container. The commit either replaces what is
 * there or adds alongside it.
 */
@ActionFor(value = "OrderMainFragment", timeConsuming = false)
@org.androidannotations.annotations.EBean
public class OrderMainFragmentActionHolder {

    private OrderMainFragment_.FragmentBuilder_ builder;
    @org.androidannotations.annotations.RootContext
    Context context;
    private FragmentTransaction transaction;
    /**
     * 0 selects replace and 1 selects add. Any other value commits nothing, but the Started
     * callback still runs.
     */
    private int transactionMethod = 0;
    /**
     * Stays R.id.container unless container() is called.
     */
    private int container = R.id.container;

    private String tag;
    private Runnable Started;


    void init() {
        init(null);
    }

    /**
     * A context that is neither AppCompatActivity nor ActionBarActivity opens no transaction here,
     * so execute and addToBackStack do nothing.
     */
    void init(String innerTag) {
        tag = innerTag;
        builder = OrderMainFragment_.newBuilder();

        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public OrderMainFragmentActionHolder container(int containerViewId) {
        this.container = containerViewId;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public OrderMainFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public OrderMainFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(Runnable runnable) {
        this.Started = runnable;
    }

    void execute() {
        // Without a transaction, nothing is committed and the Started callback is not run either.
        if (transaction == null) return;

        switch (transactionMethod) {
            case 0:
                // The fragment is built only here, so index() must be called before execute for
                // the value to reach the fragment's arguments.
                transaction.replace(container, builder.build(), tag).commit();
                break;
            case 1:
                transaction.add(container, builder.build(), tag).commit();
                break;
        }
        if (Started != null) {
            Started.run();
        }
    }

    public OrderMainFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    public OrderMainFragmentActionHolder addToBackStack() {
        if (transaction != null)
            transaction.addToBackStack(null);

        return this;
    }

    /**
     * Needs init first, because builder is created there and is null before it.
     */
    public OrderMainFragmentActionHolder index(int index) {
        builder.withIndex(index);
        return this;
    }

}
