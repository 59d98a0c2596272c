/*
 * Builds and commits a fragment transaction that shows a SearchFragment_. init opens a transaction
 * from the support fragment manager of an AppCompatActivity or ActionBarActivity context, and
 * creates a fresh argument builder. The fluent setters then choose the container, replace or add,
 * the back stack and the arguments, and execute commits them and runs the Started callback. init
 * must come before type or searchText, because those write into the builder it creates. When the
 * context is neither activity type, no transaction exists and execute does nothing.
 */
package com.sellero.shop.fragment.search;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Fluent action that commits a transaction showing SearchFragment_ with the given type and search
 * text.
 */
@EBean
@ActionFor(value = "SearchFragment", timeConsuming = false)
public class SearchFragmentActionHolder {

    @RootContext
    Context context;

    private FragmentTransaction transaction;
    /**
     * 0 means replace and 1 means add; replace is the default until add() is called.
     */
    private int transactionMethod = 0;
    private int container = R.id.container;
    private SearchFragment_.FragmentBuilder_ searchFragment;
    private String tag;
    private Runnable Started;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        // Each init starts a new builder, so arguments set before an earlier init are discarded.
        this.searchFragment = SearchFragment_.builder();
        if (this.context instanceof AppCompatActivity) {
            this.transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (this.context instanceof ActionBarActivity) {
            this.transaction = ((ActionBarActivity)this.context).getSupportFragmentManager().beginTransaction();
        }
    }

    public SearchFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public SearchFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public SearchFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    /**
     * Only stores the callback; nothing runs until execute.
     */
    void build(Runnable Started) {
        this.Started = Started;

    }

    void execute() {
        // Without a transaction nothing is committed and Started is not run either.
        if (transaction != null) {
            if (this.transactionMethod == 0) {
                transaction.replace(container, searchFragment.build(), tag).commit();
            } else if (this.transactionMethod == 1) {
                transaction.add(container, searchFragment.build(), tag).commit();
            }

            // Started runs straight after commit() returns; commit only schedules the transaction,
            // so the fragment may not be attached yet.
            if (Started != null) {
                Started.run();
            }

        }

    }

    public SearchFragment_.FragmentBuilder_ builder() {
        return searchFragment;
    }

    public SearchFragmentActionHolder addToBackStack() {
        // Must be called before execute, because the transaction is committed there and the entry
        // has no name.
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }

    public SearchFragmentActionHolder type(String val) {
        // Stored as the "type" argument, which SearchFragment_ loads into its keyword field.
        this.searchFragment.setType(val);
        return this;
    }

    public SearchFragmentActionHolder searchText(String val) {
        this.searchFragment.setSearchText(val);
        return this;
    }
}
