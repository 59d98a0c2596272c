/*
 * Follows the same flow as the coupon pager holder, but for UseDiscountCouponListFragment_. init
 * or init(tag) creates the fragment builder and opens a transaction; the fluent setters set the
 * container, replace or add, and the back stack; build stores a callback; execute commits. builder
 * and transaction are null until init runs, so before then builder() and transaction() return null
 * and addToBackStack does nothing.
 */
package com.sellero.shop.fragment.coupon;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Opens a fragment transaction that shows UseDiscountCouponListFragment_ in a container.
 */
@ActionFor(value = "UseDiscountCouponFragment",timeConsuming = false)
@EBean
public class UseDiscountCouponFragmentActionHolder {

    @RootContext
    Context context;

    private UseDiscountCouponListFragment_.FragmentBuilder_ builder;
    private android.support.v4.app.FragmentTransaction transaction;

    private int transactionMethod = 0;
    /**
     * Target view id; it stays R.id.container unless container(int) is called before execute.
     */
    private int container = R.id.container;

    private String tag;

    void init() {
        this.init(null);
    }

    void init(String tag) {
        this.tag = tag;

        this.builder = UseDiscountCouponListFragment_.builder();

        // Only these activities have a support fragment manager to open a transaction from; other
        // contexts leave it null, and execute then does nothing.
        if (context instanceof android.support.v7.app.AppCompatActivity) {
            this.transaction = ((android.support.v7.app.AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof android.support.v7.app.ActionBarActivity) {
            this.transaction = ((android.support.v7.app.ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public UseDiscountCouponFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction(){
        return this.transaction;
    }

    public UseDiscountCouponFragmentActionHolder replace(){
        this.transactionMethod = 0;
        return this;
    }

    public UseDiscountCouponFragmentActionHolder add(){
        this.transactionMethod = 1;
        return this;
    }

    private Runnable started;
    void build(Runnable started){
        this.started = started;
    }

    void execute() {
        if (transaction != null) {
            if (this.transactionMethod == 0) {
                // builder.build() creates a new fragment that carries the builder's arguments at
                // commit time.
                this.transaction.replace(this.container, builder.build(), this.tag).commit();
            } else if (this.transactionMethod == 1) {
                this.transaction.add(this.container, builder.build(), this.tag).commit();
            }

            // Runs only when a transaction existed, right after the commit is scheduled.
            if (this.started != null) {
                this.started.run();
            }

        }
    }

    public UseDiscountCouponListFragment_.FragmentBuilder_ builder(){
        return this.builder;
    }

    public UseDiscountCouponFragmentActionHolder addToBackStack(){
        if (this.transaction != null) {
            this.transaction.addToBackStack(null);
        }
        return this;
    }
}
