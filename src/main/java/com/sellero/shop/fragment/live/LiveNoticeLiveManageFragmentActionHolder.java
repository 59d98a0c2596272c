/*
 * Opens a support fragment transaction from the root context in init and lets callers pick the
 * container, replace or add, a back stack entry and the area argument. execute then commits the
 * fragment and runs the callback given to build. Without an AppCompatActivity or ActionBarActivity
 * context, the transaction stays null, so execute commits nothing and skips the callback.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Fragment action registered as LiveNoticeLiveManageFragment; the fragments it commits come from
 * LiveNoticeLiveManageFragment_'s builder.
 */
@ActionFor(timeConsuming = false, value = "LiveNoticeLiveManageFragment")
@EBean
public class LiveNoticeLiveManageFragmentActionHolder {
    private LiveNoticeLiveManageFragment_.FragmentBuilder_ builder;
    @RootContext
    Context context;
    private String tag;
    private FragmentTransaction transaction;
    /**
     * 0 selects replace, the default, and 1 selects add.
     */
    private int transactionMethod = 0;
    private int container = R.id.container;
    private Runnable startedRunnable;

    void init() {
        init(null);
    }

    void init(final java.lang.String tag) {
        this.tag = tag;
        // The builder is recreated on each init, so area and other builder arguments must be set
        // after init.
        builder = LiveNoticeLiveManageFragment_.builder();
        if (context instanceof android.support.v7.app.AppCompatActivity) {
            transaction = ((android.support.v7.app.AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof android.support.v7.app.ActionBarActivity) {
            transaction = ((android.support.v7.app.ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public LiveNoticeLiveManageFragmentActionHolder container(int viewId) {
        this.container = viewId;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public LiveNoticeLiveManageFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public LiveNoticeLiveManageFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(final java.lang.Runnable startedRunnable) {
        this.startedRunnable = startedRunnable;
    }

    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                // newFragment attaches the builder's argument bundle, so an area given earlier
                // reaches the new fragment, which reads it back under the area key.
                transaction.replace(container, builder.newFragment(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.newFragment(), tag).commit();
            }

            if (startedRunnable != null) {
                startedRunnable.run();
            }
        }
    }

    public LiveNoticeLiveManageFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    /**
     * Must follow init; before that the transaction is null and the call has no effect.
     */
    public LiveNoticeLiveManageFragmentActionHolder addToBackStack() {
        if (transaction != null)
            transaction.addToBackStack(null);
        return this;
    }

    /**
     * Writes into the builder created by init, so it needs init first. Example: area("3") puts "3"
     * under the area key, and the committed fragment's readAreaArgument sets its area field to
     * "3".
     */
    public LiveNoticeLiveManageFragmentActionHolder area(java.lang.String areaValue) {
        builder.withArea(areaValue);
        return this;
    }
}
