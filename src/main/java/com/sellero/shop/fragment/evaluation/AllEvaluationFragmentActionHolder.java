/*
 * Builds and commits a support fragment transaction that shows a new AllEvaluationFragment, then
 * runs an optional callback. init or init(tag) must come first: it creates the builder and, when
 * the context is an AppCompatActivity or ActionBarActivity, opens the transaction. Callers then
 * chain container, replace or add, addToBackStack, goods_id and order_num; build stores the
 * callback and execute commits. Without a transaction, execute does nothing and the callback never
 * runs.
 */
package com.sellero.shop.fragment.evaluation;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 商城-商品详情Action
 */
@ActionFor(timeConsuming = false, value = "AllEvaluationFragment")
@EBean
public class AllEvaluationFragmentActionHolder {

    @RootContext
    Context context;

    private AllEvaluationFragment_.FragmentBuilder_ builder;
    private FragmentTransaction transaction;
    private String tag;

    private int container = R.id.container;
    /**
     * 0 means replace, the default, and 1 means add; only these two values lead to a commit.
     */
    private int transactionMethod = 0;
    private Runnable Started;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        builder = AllEvaluationFragment_.builder();

        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public AllEvaluationFragmentActionHolder container(int resId) {
        this.container = resId;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public AllEvaluationFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }
    public AllEvaluationFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    void execute() {
        if (transaction != null) {
            if (this.transactionMethod == 0) {
                // A null tag, as set by init(), adds the fragment without a tag, so it cannot be
                // found by tag later.
                transaction.replace(container, builder.build(), tag).commit();
            } else if (this.transactionMethod == 1) {
                transaction.add(container, builder.build(), tag).commit();
            }
            
            if (Started != null) {
                Started.run();
            }
        }
    }

    public AllEvaluationFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    void build(Runnable Started) {
        this.Started = Started;
    }

    public AllEvaluationFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }

    /**
     * Passes the value to the builder's goodsId; builder is null until init runs, so call this
     * after init.
     */
    public AllEvaluationFragmentActionHolder goods_id(String goods_id) {
    	this.builder.goodsId(goods_id);
    	return this;
    }

    /**
     * Passes the value to the builder's orderNum; like goods_id, this needs init to have run
     * first.
     */
    public AllEvaluationFragmentActionHolder order_num(String order_num) {
    	this.builder.orderNum(order_num);
    	return this;
    }

}
