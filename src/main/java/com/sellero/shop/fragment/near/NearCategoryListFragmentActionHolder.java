/*
 * Builds and commits a support-library fragment transaction for a screen selected by the builder
 * field. The root context must be set before init, which creates the fragment builder and begins a
 * transaction only when the context is an AppCompatActivity or ActionBarActivity. Chained calls
 * then set the container, the transaction method, the back stack and builder arguments, build
 * stores the runnable to call afterwards, and execute commits. With any other context the
 * transaction stays null, so execute commits nothing and never calls the runnable.
 */
package com.sellero.shop.fragment.near;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Opens a fragment transaction that shows a NearShopFragment_ in a container. transactionMethod 0
 * replaces and 1 adds.
 */
@EBean
@ActionFor(value = "NearCategoryListFragment", timeConsuming = false)
public class NearCategoryListFragmentActionHolder {

    @RootContext
    Context context;

    private int container = R.id.container;
    private int transactionMethod = 0;
    private FragmentTransaction transaction;
    private String tag;
    private NearShopFragment_.FragmentBuilder_ builder;
    private Runnable Started;

    /**
     * With no tag, the fragment is added or replaced untagged.
     */
    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        builder = NearShopFragment_.builder();
        // AppCompatActivity is checked first, so an instance of both types takes this branch.
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public NearCategoryListFragmentActionHolder container(final int containerId) {
        this.container = containerId;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public NearCategoryListFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public NearCategoryListFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    void build(Runnable runnable) {
        this.Started = runnable;
    }

    /**
     * addToBackStack and every setter have to run before this, because the commit happens here and
     * the transaction is not reused afterwards.
     */
    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                // The fragment is created only at commit time, so every argument set on the
                // builder before execute is included.
                transaction.replace(container, builder.newFragment(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.newFragment(), tag).commit();
            }

            if (Started != null) {
                Started.run();
            }
        }
    }

    /**
     * Stays null until init has run, and the same holds for category_id and title, which write
     * straight into it.
     */
    public NearShopFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    public NearCategoryListFragmentActionHolder addToBackStack() {
        if (this.transaction != null) {
            // A null name puts an unnamed entry on the back stack.
            this.transaction.addToBackStack(null);
        }
        return this;
    }


    public NearCategoryListFragmentActionHolder category_id(final String category_id) {
        builder.categoryId(category_id);
        return this;
    }

    public NearCategoryListFragmentActionHolder title(final String title) {
        builder.title(title);
        return this;
    }


}
