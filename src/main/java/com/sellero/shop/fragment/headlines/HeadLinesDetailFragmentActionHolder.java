/*
 * Chains setup for showing a HeadLinesDetailFragment_. init creates the argument builder and, when
 * the Context is a support activity, opens a fragment transaction. The fluent setters choose the
 * container, replace or add, back-stack use and the video and position arguments. execute builds
 * the fragment, commits and then runs the runnable given to build; without a transaction it does
 * nothing.
 */
package com.sellero.shop.fragment.headlines;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.rpc.bean.item.YlListVideoItemBean;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
@ActionFor(value = "HeadLinesDetailFragment", timeConsuming = false)
public class HeadLinesDetailFragmentActionHolder {

    /**
     * Opened in init and null when the Context is neither activity type; in that case execute and
     * addToBackStack do nothing.
     */
    private FragmentTransaction transaction;

    @RootContext
    Context context;

    /**
     * Created only in init, so videoDetail and position must be called after init.
     */
    private HeadLinesDetailFragment_.FragmentBuilder_ builder;
    /**
     * 0 selects replace and 1 selects add; replace is the default.
     */
    private int transactionMethod = 0;
    private String tag;
    private int container = com.sellero.shop.R.id.container;
    private java.lang.Runnable Started;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;

        builder = com.sellero.shop.fragment.headlines.HeadLinesDetailFragment_.createBuilder();

        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public HeadLinesDetailFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public HeadLinesDetailFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public HeadLinesDetailFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    void build(java.lang.Runnable BuilExec) {
        this.Started = BuilExec;
    }

    /**
     * Commits right after the add or replace, so container, addToBackStack and the arguments must
     * be set before execute. The build runnable runs after the commit call, and only when a
     * transaction exists.
     */
    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0)
                transaction.replace(container, builder.buildFragment(), tag).commit();
            else if (transactionMethod == 1)
                transaction.add(container, builder.buildFragment(), tag).commit();

            if (Started != null) Started.run();
        }
    }

    public com.sellero.shop.fragment.headlines.HeadLinesDetailFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    public HeadLinesDetailFragmentActionHolder addToBackStack() {
        if (transaction != null) transaction.addToBackStack(null);
        return this;
    }

	public HeadLinesDetailFragmentActionHolder videoDetail(YlListVideoItemBean videoDetail) {
		builder.video(videoDetail);
		return this;
	}
	public HeadLinesDetailFragmentActionHolder position(int position) {
		builder.position(position);
		return this;
	}
}
