/*
 * Collects the settings for one fragment transaction and then commits it. init takes a fragment
 * builder from LiveBannerManageFragment_.builder() and opens a transaction on the host activity's
 * support fragment manager. The fluent methods then set the container, replace or add, a
 * back-stack entry and the area argument. execute builds the fragment, commits it and runs the
 * callback stored by build. init must run before area or builder, because the builder field is
 * null until then. When the context is neither of the two activity types, transaction stays null
 * and execute and addToBackStack do nothing.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Action bean that builds and commits a transaction for the fragment from
 * LiveBannerManageFragment_.builder(). It is configured fluently between init and execute.
 */
@EBean
@ActionFor(value = "LiveNoticeManageFragment",
        timeConsuming = false)
public class LiveNoticeManageFragmentActionHolder {

    private LiveBannerManageFragment_.FragmentBuilder_ builder;

    private FragmentTransaction transaction;

    private int container;
    private String tag;
    /**
     * Zero equals METHOD_REPLACE, so a chain that never calls add replaces the container's current
     * content.
     */
    private int transactionMethod = 0;
    /* Transaction Methods */
    private static final int METHOD_REPLACE = 0;
    private static final int METHOD_ADD = 1;

    @RootContext
    Context context;

    private Runnable Started;

    {
        // Default target view id, used unless container(int) overrides it.
        container = R.id.container;
    }

    void init() {
        init(null);
    }

    void init(String tag) {
        // A null tag, as passed by init(), commits the fragment without a tag.
        this.tag = tag;
        builder = LiveBannerManageFragment_.builder();
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager()
                    .beginTransaction();
        } else {
            if (context instanceof ActionBarActivity) {
                transaction = ((ActionBarActivity) context).getSupportFragmentManager()
                        .beginTransaction();
            }
        }
    }

    public LiveNoticeManageFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public LiveNoticeManageFragmentActionHolder replace() {
        this.transactionMethod = METHOD_REPLACE;
        return this;
    }

    public LiveNoticeManageFragmentActionHolder add() {
        this.transactionMethod = METHOD_ADD;
        return this;
    }

    void build(Runnable started) {
        Started = started;
    }

    /**
     * Only the two known method values commit anything. Started runs after commit returns, and not
     * at all when there is no transaction.
     */
    void execute() {
        if (transaction != null) {
            if (transactionMethod == METHOD_REPLACE) {
                transaction.replace(container, builder.build(), tag).commit();
            } else if (transactionMethod == METHOD_ADD) {
                transaction.add(container, builder.build(), tag).commit();
            }
            if (Started != null) {
                Started.run();
            }
        }
    }


    public LiveBannerManageFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    public LiveNoticeManageFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            // A null name puts an unnamed entry on the back stack. This acts on the transaction at
            // call time, so it must follow init.
            transaction.addToBackStack(null);
        }
        return this;
    }

    public LiveNoticeManageFragmentActionHolder area(String area) {
        builder.area(area);
        return this;
    }
}
