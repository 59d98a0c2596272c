/*
 * Puts a HomeIndexCategoryListFragment_ into an activity container through a support
 * FragmentTransaction, forwarding a category bean, a position, a type and a category id to its
 * builder. The transaction comes from openTransaction, which init calls and execute calls again
 * right after each commit, so after init the holder keeps an uncommitted transaction while the
 * context is an activity. The container, the add or replace choice, the tag and the callback are
 * plain fields read only in execute.
 */
package com.sellero.shop.fragment.main;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.HomeIndexCategoryBean_;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Action builder for MainSubjectCategoryFragment that shows a HomeIndexCategoryListFragment_ in an activity
 * container. Call init before any argument setter, because the setters write into the builder that
 * init creates.
 */
@EBean
@ActionFor(value = "MainSubjectCategoryFragment", timeConsuming = false)
public class MainSubjectCategoryFragmentActionHolder {

    @RootContext
    Context context;

    private HomeIndexCategoryListFragment_.FragmentBuilder_ builder;
    private FragmentTransaction transaction;
    private int container = R.id.container;
    private String tag;

    /**
     * 0 selects replace and 1 selects add; replace is the default, so execute replaces the
     * container's current fragment unless add() was called.
     */
    private int transactionMethod = 0;

    void init() {
        init(null);
    }

    void init(String tag) {
        // A null tag from init() means the fragment is committed without a tag, so it cannot later
        // be found by tag.
        this.tag = tag;
        this.builder = HomeIndexCategoryListFragment_.newBuilder();

        transaction = openTransaction();
    }

    public MainSubjectCategoryFragmentActionHolder container(int id) {
        this.container = id;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public MainSubjectCategoryFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public MainSubjectCategoryFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(Runnable done) {
        this.Started = done;
    }

    private Runnable Started;

    void execute() {

        if (transaction != null) {

            if (transactionMethod == 0) {
                // builder.build() runs at commit time, so every setter applied before execute
                // reaches the fragment. commit() only schedules the change, so Started may run
                // before the fragment is attached.
                transaction.replace(container, builder.build(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.build(), tag).commit();
            }
            // Without this, a second execute would commit the already committed transaction and
            // throw IllegalStateException. The new transaction also receives any later
            // addToBackStack.
            transaction = openTransaction();

            if (Started != null) {
                Started.run();
            }
        }
    }

    /**
     * Null for a context that is not an activity, which makes execute skip both the commit and the
     * callback.
     */
    private FragmentTransaction openTransaction() {
        if (context instanceof AppCompatActivity) {
            return ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            return ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
        return null;
    }

    public HomeIndexCategoryListFragment_.FragmentBuilder_ builder() {
        return this.builder;
    }

    public MainSubjectCategoryFragmentActionHolder addToBackStack() {
        if (this.transaction != null) {
            this.transaction.addToBackStack(null);
        }
        return this;
    }

    /**
     * Forwards the bean to HomeIndexCategoryListFragment_.FragmentBuilder_.categoryBean.
     */
    public MainSubjectCategoryFragmentActionHolder homeIndexCategoryBean(HomeIndexCategoryBean_ homeIndexCategoryBean_) {
        builder.categoryBean(homeIndexCategoryBean_);
        return this;

    }

    public MainSubjectCategoryFragmentActionHolder position(int position) {
        builder.position(position);
        return this;

    }

    public MainSubjectCategoryFragmentActionHolder type(int type) {
        builder.type(type);
        return this;

    }

    public MainSubjectCategoryFragmentActionHolder cid(String cid) {
        builder.cid(cid);
        return this;

    }

}
