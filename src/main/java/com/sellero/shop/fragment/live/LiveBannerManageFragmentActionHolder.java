/*
 * Places a new LiveBannerManageFragment3_ into an activity container through a support fragment
 * transaction. The caller runs init first, which creates the argument builder and begins the
 * transaction, then chains container, replace or add, area and addToBackStack, stores a callback
 * with build, and finally calls execute, which commits and runs that callback. All steps share the
 * builder and transaction fields, so they belong to one init.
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

@EBean
@ActionFor(timeConsuming = false, value = "LiveBannerManageFragment")
public class LiveBannerManageFragmentActionHolder {
    @RootContext Context context;

    /**
     * 0 means replace and 1 means add, and any other value commits nothing.
     */
    private int transactionMethod = 0; //Replace by default
    /**
     * Read only in execute, so container can be changed at any point before execute.
     */
    private int container = R.id.container;
    private String tag = null;
    private LiveBannerManageFragment3_.FragmentBuilder_ builder = null;
    private FragmentTransaction transaction = null;
    private Runnable Started;

    void init(){
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        // Each init starts a fresh builder, so area values set before an earlier init are not
        // carried over.
        builder = LiveBannerManageFragment3_.builder();

        // A transaction exists only for these activity types. With any other context, execute()
        // and addToBackStack() do nothing.
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        }else if (context instanceof ActionBarActivity){
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public LiveBannerManageFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return this.transaction;
    }

    public LiveBannerManageFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public LiveBannerManageFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    void build(Runnable runnable) {
        // Stored only; execute runs it after committing, and never when no transaction was begun.
        this.Started = runnable;
    }

    void execute() {
        // commit() only schedules the transaction, so Started runs before the fragment is
        // attached.
        if (transaction != null) {
            if (transactionMethod == 0)
                transaction.replace(container, builder.create(), tag).commit();
            else if (transactionMethod == 1)
                transaction.add(container, builder.create(), tag).commit();

            if (Started != null)
                Started.run();
        }
    }

    public LiveBannerManageFragment3_.FragmentBuilder_ builder() {
        return builder;
    }

    public LiveBannerManageFragmentActionHolder addToBackStack() {
        // The back-stack entry joins the transaction begun by init, so calls before init add
        // nothing.
        if (this.transaction != null) {
            this.transaction.addToBackStack(null);
        }
        return this;
    }

    public LiveBannerManageFragmentActionHolder area(String area) {
        // The builder is null until init runs, so calling area before init throws a
        // NullPointerException.
        builder.withArea(area);
        return this;
    }
}
