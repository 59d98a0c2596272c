/*
 * Shows a group announcement fragment by committing a support fragment transaction in the host
 * activity. init sets the tag, creates the fragment builder and begins a transaction; bean and
 * chat_id pass data to that builder, container together with replace or add choose where and how
 * the fragment is placed, and addToBackStack records the transaction. build stores a callback that
 * execute runs after committing. Every configuration call depends on init having run first.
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
@ActionFor(value = "IMGroupAnnouncementFragment", timeConsuming = false)
public class IMGroupAnnouncementFragmentActionHolder {

    @RootContext
    Context context;
    private Runnable Started;
    private int container = R.id.container;
    private FragmentTransaction transaction;
    private ImGroupAnnouncementFragment_.FragmentBuilder_ builder;
    /**
     * 0 means replace, the default, and 1 means add.
     */
    private int transactionMethod = 0;
    private String tag;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        builder = ImGroupAnnouncementFragment_.builder();
        // Without an AppCompatActivity or ActionBarActivity host, transaction stays null and the
        // later steps do nothing.
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }

    }

    public IMGroupAnnouncementFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public IMGroupAnnouncementFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public IMGroupAnnouncementFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(Runnable Started) {
        this.Started = Started;
    }

    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                // The fragment is created here from whatever bean and chat_id put into the
                // builder, so those setters must come before execute.
                transaction.replace(container, builder.buildFragment(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.buildFragment(), tag).commit();
            }
            // When transaction is null the callback is not run either, so a caller waiting on it
            // gets no signal if the context was not an activity.
            if (Started != null) Started.run();
        }
    }

    public ImGroupAnnouncementFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    public IMGroupAnnouncementFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }

    public IMGroupAnnouncementFragmentActionHolder bean(IMGroupChatInfoBean bean) {
        // This writes into the builder that init created, so calling it before init throws a
        // NullPointerException; chat_id below has the same precondition.
        builder.withBean(bean);
        return this;
    }

    public IMGroupAnnouncementFragmentActionHolder chat_id(String chat_id) {
        builder.withChatId(chat_id);
        return this;
    }
}
