/*
 * Places a newly built live fragment into a container through one support fragment transaction.
 * init opens the transaction from the root context's fragment manager and creates the builder.
 * Then container, replace, add, addToBackStack, data and liveid adjust it. execute builds the
 * fragment, commits, and runs the callback given to build. When the context is neither
 * AppCompatActivity nor ActionBarActivity, transaction stays null, and execute and addToBackStack
 * do nothing.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.LiveJoinBean;
import com.ixrilix.declex.api.action.annotation.ActionFor;

/**
 * Always builds a LiveLivingFragment_. init must run before the fluent setters, because builder is
 * null until then.
 */
@ActionFor(value = {"LiveLivingFragment"}, timeConsuming = false)
@org.androidannotations.annotations.EBean
public class LiveLivingFragmentActionHolder {

    /* Define how should the Fragment be started */
    protected static final int REPLACE = 0;
    protected static final int ADD = REPLACE + 1;

    /**  CONTEXT : The Context in which the task will be executed */
    @org.androidannotations.annotations.RootContext
    Context context;
    private LiveLivingFragment_.FragmentBuilder_ builder;
    // Stays REPLACE unless add() is called, so by default the fragment already in the container is
    // removed.
    private int transactionMethod = REPLACE;
    private int container = R.id.container;
    // Optional callback from build; execute runs it right after requesting the commit.
    private Runnable Started;
    private String tag;

    private FragmentTransaction transaction;

    void init() { init(null); }
    void init(String tag) {
        this.tag = tag;
        builder = LiveLivingFragment_.newBuilder();

        if(context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if(context instanceof ActionBarActivity){
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public LiveLivingFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction(){
        return transaction;
    }

    public LiveLivingFragmentActionHolder replace(){
        transactionMethod = REPLACE;
        return this;
    }

    public LiveLivingFragmentActionHolder add(){
        transactionMethod = ADD;
        return this;
    }

    void build(Runnable runnable) {
        Started = runnable;
    }

    void execute() {

        // With no transaction, nothing is committed and the Started callback is skipped too.
        if(transaction != null){
            if (transactionMethod == REPLACE) {
                transaction.replace(container, builder.build(), tag).commit();
            } else if (transactionMethod == ADD) {
                transaction.add(container, builder.build(), tag).commit();
            }
            // commit only schedules the transaction, so the fragment may not be attached yet when
            // this runs.
            if (Started != null) {
                Started.run();
            }
        }
    }

    public LiveLivingFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    public LiveLivingFragmentActionHolder addToBackStack(){
        if(transaction != null){
            // Adds an unnamed back-stack entry; this only has effect if called before execute
            // commits the transaction.
            transaction.addToBackStack(null);
        }
        return this;
    }

    public LiveLivingFragmentActionHolder data(LiveJoinBean liveJoinBean) {
        // Stored under the "data" argument, which the fragment reads back in onCreate.
        builder.withLiveJoinBean(liveJoinBean);
        return this;
    }


    public LiveLivingFragmentActionHolder liveid(String liveid) {
        builder.withLiveId(liveid);
        return this;
    }
}
