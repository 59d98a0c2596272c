/*
 * Builds a category fragment through CategoryFragment_'s builder and commits it into a container
 * with a support FragmentTransaction begun on the context activity. Calls run in order: init, then
 * optional container, replace or add, addToBackStack and builder() settings, then build to store
 * the Started callback, then execute. If the context is not an AppCompatActivity, transaction
 * stays null, so execute commits nothing and Started never runs.
 */
package com.sellero.shop.fragment.main;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

/**
 * Registered as the action for "MainCategoryFragment" (the news tab, CategoryFragment). Call init
 * before any other method, because builder and transaction are only set there.
 */
@ActionFor(timeConsuming = false, value = "MainCategoryFragment")
@org.androidannotations.annotations.EBean
public class MainCategoryFragmentActionHolder {

    @org.androidannotations.annotations.RootContext
    Context context;

    private String tag;

    /**
     * 0: replace, 1: add.
     */
    private int transactionMethod = 0;
    private int container = R.id.container;
    private Runnable Started;

    private FragmentTransaction transaction;

    private CategoryFragment_.FragmentBuilder_ builder;

    /**
     * Passes a null tag, so the fragment is committed without one.
     */
    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        builder = CategoryFragment_.newBuilder();
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public MainCategoryFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public MainCategoryFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public MainCategoryFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    void build(Runnable Started) {
        this.Started = Started;
    }

    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                // The fragment is created only here, so settings made through builder() before
                // execute are applied.
                transaction.replace(container, builder.create(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.create(), tag).commit();
            }
            // Started runs right after commit, which only schedules the transaction, so the
            // fragment may not be attached yet.
            if (Started != null) {
                Started.run();
            }
        }
    }

    public CategoryFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    /**
     * Takes effect only when called before execute, because execute commits the transaction.
     */
    public MainCategoryFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }
}
