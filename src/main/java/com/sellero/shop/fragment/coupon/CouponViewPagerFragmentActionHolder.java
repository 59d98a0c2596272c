/*
 * Builds and commits a support fragment transaction that shows a new CouponViewPagerFragment, then
 * runs an optional callback. Callers run init or init(tag) first, which creates the builder and
 * opens the transaction. They then chain container, replace or add, addToBackStack, position and
 * type; build stores the callback and execute commits. A transaction is opened only when the
 * context is an AppCompatActivity or ActionBarActivity. With any other context it stays null, so
 * execute commits nothing and the callback never runs.
 */
package com.sellero.shop.fragment.coupon;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@ActionFor(value = "CouponViewPagerFragment", timeConsuming = false)
@EBean
public class CouponViewPagerFragmentActionHolder
{

    @RootContext
    Context context;
    private Runnable Started;
    private CouponViewPagerFragment.CouponViewPagerFragmentBuilder builder;
    private String tag;
    private int container = R.id.container;
    private FragmentTransaction transaction;
    /**
     * 0 selects replace, the default, and 1 selects add. execute reads it only at commit time, so
     * the last call to replace() or add() wins.
     */
    private int transactionMethod = 0;

    void init() {
        init(null);
    }

    void init(String tag) {
        // A null tag, as init() passes, commits the fragment without a tag.
        this.tag = tag;
        builder = CouponViewPagerFragment.builder();
        if ((context instanceof AppCompatActivity)) {
            transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
        } else if ((context instanceof ActionBarActivity)) {
            transaction = ((ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
        }
    }

    public CouponViewPagerFragmentActionHolder container(int containerViewId) {
        container = containerViewId;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public CouponViewPagerFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public CouponViewPagerFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(Runnable next) {
        Started = next;
    }

    void execute() {
        if (transaction!= null) {
            if (transactionMethod == 0) {
                transaction.replace(container, builder.build(), tag).commit();
            } else {
                if (transactionMethod == 1) {
                    transaction.add(container, builder.build(), tag).commit();
                }
            }
            // The callback runs right after commit is called, not once the fragment is on screen,
            // because commit is asynchronous.
            if (Started!= null) {
                Started.run();
            }
        }
    }

    public CouponViewPagerFragment.CouponViewPagerFragmentBuilder builder() {
        return builder;
    }

    public CouponViewPagerFragmentActionHolder addToBackStack() {
        if (transaction!= null) {
            transaction.addToBackStack(null);
        }
        return this;
    }

    public CouponViewPagerFragmentActionHolder position(int position) {
        // builder is null until init runs, so position and type must be called after init.
        builder.withPosition(position);
        return this;
    }

    public CouponViewPagerFragmentActionHolder type(int type) {
        builder.withType(type);
        return this;
    }

}
