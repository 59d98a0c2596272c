/*
 * init(tag) must run first: it creates the ContactsListFragment_ builder, keeps the tag and begins
 * a transaction only when the root context is an AppCompatActivity or ActionBarActivity.
 * container, replace, add, addToBackStack and builder() then shape that single pending
 * transaction, build stores a callback, and execute commits and runs the callback. With any other
 * context the transaction stays null, so execute, addToBackStack and the callback all do nothing.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Action bean that builds a ContactsListFragment_ and adds or replaces it in a container through
 * one support FragmentTransaction.
 */
@EBean
@ActionFor(value = "IMChatFriendsListFragment", timeConsuming = false)
public class IMChatFriendsListFragmentActionHolder {


    private Runnable Started;

    /**
     * Codes stored in transactionMethod and checked by execute; REPLACE is the default.
     */
    public static final int REPLACE = 0;
    public static final int ADD = 1;

    private String tag;
    private int transactionMethod = REPLACE;
    private FragmentTransaction transaction;
    private int container = R.id.container;
    private ContactsListFragment_.FragmentBuilder_ builder;
    /**
     * Filled with the hosting context; init tests its type to decide whether a transaction exists.
     */
    @RootContext
    Context context;
    void init() {
        init(null);
    }
    void init(String tag){
        builder = ContactsListFragment_.newBuilder();
        this.tag = tag;
        if (context instanceof AppCompatActivity){
            transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
        }else if (context instanceof ActionBarActivity){
            transaction = ((ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
        }
    }
    public IMChatFriendsListFragmentActionHolder container(int container){
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction(){
        return transaction;
    }
    public IMChatFriendsListFragmentActionHolder replace(){
        this.transactionMethod = REPLACE;
        return this;
    }
    public IMChatFriendsListFragmentActionHolder add(){
        this.transactionMethod = ADD;
        return this;
    }


    void build(Runnable startedRunnable){
        this.Started = startedRunnable;
    }


    void execute(){
        if (transaction != null){
            if (transactionMethod == REPLACE)
                transaction.replace(container,builder.build(), tag).commit();
            else if (transactionMethod == ADD)
                transaction.add(container,builder.build(), tag).commit();
            // Runs only when a transaction existed, right after commit, which schedules the change
            // rather than applying it at once.
            if (Started != null){
                Started.run();
            }
        }


    }



    public ContactsListFragment_.FragmentBuilder_ builder() {
        return builder;
    }



    /**
     * No effect before init or without a transaction; it must precede execute to be part of the
     * commit.
     */
    public IMChatFriendsListFragmentActionHolder addToBackStack() {
        if (transaction!=null)
            transaction.addToBackStack(null);
        return this;
    }
}
