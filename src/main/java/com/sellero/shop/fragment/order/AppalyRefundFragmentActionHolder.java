/*
 * Commits a fragment made by ApplyRefundActivity_'s fragment builder into the host activity's
 * support fragment manager. init begins the transaction and creates the builder. The snake_case
 * setters (goods_name, total_money, imgurl and the rest) pass refund details into that builder.
 * execute then adds or replaces the fragment in the container and runs the callback given to
 * build.
 */
package com.sellero.shop.fragment.order;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Action that shows ApplyRefundActivity_. Call init first, then the optional setters, then build
 * and execute.
 */
@ActionFor(value = {"AppalyRefundFragment"}, timeConsuming = false)
@EBean
public class AppalyRefundFragmentActionHolder {

    @RootContext
    Context context;

    private ApplyRefundActivity_.FragmentBuilder_ builder;
    private FragmentTransaction transaction;

    // 0 means replace, which is the default, and 1 means add when execute commits.
    private int transactionMethod = 0;
    private int container = R.id.container;
    private String tag;
    private Runnable Started;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        builder = ApplyRefundActivity_.builder();
        // Without an AppCompatActivity or ActionBarActivity context, transaction stays null.
        // execute then does nothing, not even the callback.
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public AppalyRefundFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public AppalyRefundFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public AppalyRefundFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(Runnable r) {
        this.Started = r;
    }

    // The fragment is built only at commit time, so every setter call made between init and
    // execute reaches its arguments. Started runs only inside the non-null transaction branch.
    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                transaction.replace(container, builder.build(), tag).commit();
            } else
            if (transactionMethod == 1) {
                transaction.add(container, builder.build(), tag).commit();
            }

            if (Started != null) {
                Started.run();
            }
        }
    }

    public ApplyRefundActivity_.FragmentBuilder_ builder() {
        return builder;
    }

    // Adds the transaction to the back stack with no name. This is a no-op when init found no
    // supported activity.
    public AppalyRefundFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }

        // These setters dereference the builder created by init, so init must run first. Each
        // returns this for chaining.
        public AppalyRefundFragmentActionHolder goods_name(String name) {
            builder.goodsName(name);
            return this;
        }

        public AppalyRefundFragmentActionHolder total_money(String total_money) {
            builder.totalMoney(total_money);
            return this;
        }

        public AppalyRefundFragmentActionHolder imgurl(String imgurl) {
            builder.imgUrl(imgurl);
            return this;
        }

        public AppalyRefundFragmentActionHolder integral_cost(String name) {
            builder.integralCost(name);
            return this;
        }

        public AppalyRefundFragmentActionHolder goods_id(String name) {
            builder.goodsId(name);
            return this;
        }

        public AppalyRefundFragmentActionHolder spec_des(String name) {
            builder.specDes(name);
            return this;
        }

        public AppalyRefundFragmentActionHolder morder_sn(String name) {
            builder.morderSn(name);
            return this;
        }
}
