/*
 * Places a fragment from LivePrepareFragment_.newBuilder() into a container through a support
 * fragment transaction. init creates the builder and the transaction. The fluent calls then set
 * the container, the method and the back stack. execute commits and runs the stored callback.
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
@ActionFor(timeConsuming = false, value = {"LivePrepareFragment"})
public class LivePrepareFragmentActionHolder {

    @RootContext
    Context context;

    private FragmentTransaction transaction;
    private int container = R.id.container;
    private LivePrepareFragment_.FragmentBuilder_ builder;
    private String tag;

    // 0 selects replace and 1 selects add. The default is replace.
    private int transactionMethod = 0;

    private Runnable Started;

    void init () {
        init(null);
    }

    // Must run before builder(), addToBackStack() or execute(). The transaction is created only
    // when the root context is an AppCompatActivity or an ActionBarActivity. Otherwise it stays
    // null, and execute and addToBackStack do nothing.
    void init (String tag) {
        this.tag = tag;
        this.builder = LivePrepareFragment_.newBuilder();

        if (context instanceof AppCompatActivity) {
            this.transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            this.transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public LivePrepareFragmentActionHolder container (int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public LivePrepareFragmentActionHolder replace () {
        this.transactionMethod = 0;
        return this;
    }

    public LivePrepareFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    void build(Runnable started) {
    	Started = started;
    }

    // Commit is asynchronous, so the started callback can run before the fragment is attached.
    void execute () {
        if (this.transaction != null) {
            if (transactionMethod == 0) {
                this.transaction.replace(container, builder.build(), tag).commit();
            } else if (transactionMethod == 1) {
                this.transaction.add(container, builder.build(), tag).commit();
            }

            if(Started != null)
            	Started.run();
        }
    }

    public LivePrepareFragment_.FragmentBuilder_ builder () {
        return builder;
    }

    // Must be called before execute, because execute commits the transaction.
    public LivePrepareFragmentActionHolder addToBackStack() {
        if (this.transaction != null) {
            this.transaction.addToBackStack(null);
        }
        return this;
    }

}
