/*
 * Puts an AboutUsFragment into an activity container through a support FragmentTransaction.
 * init(tag) must come first: it makes the builder with AboutUsFragment_.newBuilder() and opens the
 * transaction if the root context is an AppCompatActivity or ActionBarActivity. The chained
 * setters then pick the container, replace or add, and the back stack; build stores a callback,
 * and execute commits the fragment from buildFragment() and runs that callback.
 */
package com.sellero.shop.fragment.main;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@ActionFor(timeConsuming = false, value = "MainUserAboutUsFragment")
@EBean
public class MainUserAboutUsFragmentActionHolder {

    private String tag;
    @RootContext Context context;
    private FragmentTransaction transaction;
    private AboutUsFragment_.FragmentBuilder_ builder;
    private int container = R.id.container;
    /**
     * 0 selects replace and 1 selects add; execute ignores any other value.
     */
    private int transactionMethod = 0;
    private Runnable Started;

    void init() {
       init(null);
    }

    void init(String tag) {
        this.tag = tag;
        builder = AboutUsFragment_.newBuilder();
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public MainUserAboutUsFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public MainUserAboutUsFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public MainUserAboutUsFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    /**
     * Only stores the callback; nothing runs until execute.
     */
    void build(Runnable st) {
        this.Started = st;
    }

    void execute() {
        // A null transaction (context not one of the two activity types, or init not yet called)
        // skips both the commit and the callback.
        if (transaction != null) {
            if (transactionMethod == 0) {
                transaction.replace(container, builder.buildFragment(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.buildFragment(), tag).commit();
            }

            if (Started != null) {
                Started.run();
            }
        }
    }

    public AboutUsFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    /**
     * Has no effect before init or when no transaction was opened; the back stack entry gets no
     * name.
     */
    public MainUserAboutUsFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }
}
