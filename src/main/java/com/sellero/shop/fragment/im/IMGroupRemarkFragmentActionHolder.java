/*
 * Queues a GroupNameEditFragment_ into the host activity through a fluent holder. init must run
 * first, because it creates the fragment builder and, for an AppCompatActivity or
 * ActionBarActivity context, begins a transaction. The setters then pick the container, add or
 * replace mode, a back-stack entry, the group bean and the chat id. build stores a callback, and
 * execute builds the fragment, commits it under the tag and runs the callback.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.item.IMGroupChatInfoBean;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
@ActionFor(timeConsuming = false, value = "IMGroupRemarkFragment")
public class IMGroupRemarkFragmentActionHolder {

    @RootContext Context context;

    private GroupNameEditFragment_.FragmentBuilder_ builder;
    private FragmentTransaction transaction;
    /**
     * 0 means replace and 1 means add; the setters only ever store these two values.
     */
    private int transactionMethod = 0;
    private int container = R.id.container;

    private String tag;
    private Runnable Started;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        this.builder = GroupNameEditFragment_.newBuilder();
        // Any other context leaves transaction null; execute and addToBackStack then do nothing.
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public IMGroupRemarkFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public IMGroupRemarkFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public IMGroupRemarkFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    void build(Runnable Started) {
        this.Started = Started;
    }

    /**
     * Each call builds a new fragment from the current builder arguments; the callback runs after
     * commit(), which only schedules the change.
     */
    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                transaction.replace(this.container, builder.build(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(this.container, builder.build(), tag).commit();
            }
            if (Started != null) {
                Started.run();
            }
        }
    }

    public GroupNameEditFragment_.FragmentBuilder_ builder() {
        return builder;
    }


    
    public IMGroupRemarkFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }

    
    /**
     * Both bean and chat_id write into builder, so they need init first or they fail on a null
     * builder.
     */
    public IMGroupRemarkFragmentActionHolder bean(IMGroupChatInfoBean bean) {
        builder.withBean(bean);
        return this;
    }

    
    public IMGroupRemarkFragmentActionHolder chat_id(String chat_id) {
        builder.withChatId(chat_id);
        return this;
    }


}
