/*
 * Builds and shows a GoodsLinearShowFragment_ in the host activity. init makes a fresh fragment
 * builder and, when the root context is an AppCompatActivity or ActionBarActivity, opens a support
 * fragment transaction. The fluent setters then put arguments into the builder or pick replace or
 * add. execute creates the fragment, commits it into the container view and runs the callback
 * stored by build. Calls must go init, then setters and build, then execute.
 */
package com.sellero.shop.fragment.goods;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@ActionFor(
        value = "GoodsLinearShowFragment",
        timeConsuming = false
)
@EBean
public class GoodsLinearShowFragmentActionHolder {
    /**
     * Null until init runs, so every argument setter below needs init first; each init swaps in a
     * new builder and drops earlier arguments.
     */
    private GoodsLinearShowFragment_.FragmentBuilder_ builder;
    private int container;
    private String tag;
    /**
     * 0 means replace and 1 means add; replace is the default.
     */
    private int transactionMethod = 0;
    @RootContext
    Context context;
    private Runnable Started;
    /**
     * Stays null when the context is neither activity type, and then execute and addToBackStack do
     * nothing.
     */
    private FragmentTransaction transaction;

    public GoodsLinearShowFragmentActionHolder() {
        this.container = R.id.container;
    }

    void init() {
        this.init((String)null);
    }

    /**
     * The tag is handed to replace or add so the fragment can later be found by it; the
     * no-argument init passes null, which gives no tag.
     */
    void init(String tag) {
        this.tag = tag;
        this.builder = GoodsLinearShowFragment_.newBuilder();
        if(this.context instanceof AppCompatActivity) {
            this.transaction = ((AppCompatActivity)this.context).getSupportFragmentManager().beginTransaction();
        } else if(this.context instanceof ActionBarActivity) {
            this.transaction = ((ActionBarActivity)this.context).getSupportFragmentManager().beginTransaction();
        }

    }

    public GoodsLinearShowFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return this.transaction;
    }

    public GoodsLinearShowFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public GoodsLinearShowFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    void build(Runnable doAfterCompleted) {
        this.Started = doAfterCompleted;
    }

    /**
     * commit only schedules the transaction, so the fragment may not be attached yet when Started
     * runs on this same thread. A transactionMethod other than 0 or 1 commits nothing but still
     * runs Started.
     */
    void execute() {
        if(this.transaction != null) {
            if(this.transactionMethod == 0) {
                this.transaction.replace(this.container, this.builder.createFragment(), this.tag).commit();
            } else if(this.transactionMethod == 1) {
                this.transaction.add(this.container, this.builder.createFragment(), this.tag).commit();
            }

            if(this.Started != null) {
                this.Started.run();
            }
        }

    }

    public GoodsLinearShowFragment_.FragmentBuilder_ builder() {
        return this.builder;
    }

    /**
     * Must come before execute, since execute commits the transaction; the back stack entry gets
     * no name.
     */
    public GoodsLinearShowFragmentActionHolder addToBackStack() {
        if(this.transaction != null) {
            this.transaction.addToBackStack((String)null);
        }

        return this;
    }

    /**
     * Each argument setter writes straight into the builder's bundle under the key the fragment
     * reads back in injectArguments.
     */
    public GoodsLinearShowFragmentActionHolder title(String title) {
        this.builder.title(title);
        return this;
    }

    public GoodsLinearShowFragmentActionHolder headerType(String headerType) {
        this.builder.headerType(headerType);
        return this;
    }

    public GoodsLinearShowFragmentActionHolder type(String type) {
        this.builder.type(type);
        return this;
    }

    public GoodsLinearShowFragmentActionHolder jumpType(String jumpType) {
        this.builder.jumpType(jumpType);
        return this;
    }

    public GoodsLinearShowFragmentActionHolder jumpImage(String jumpImage) {
        this.builder.jumpImage(jumpImage);
        return this;
    }

    public GoodsLinearShowFragmentActionHolder detail(String detail) {
        this.builder.detail(detail);
        return this;
    }

    public GoodsLinearShowFragmentActionHolder gridRow(int gridRow) {
        this.builder.gridRow(gridRow);
        return this;
    }
}
