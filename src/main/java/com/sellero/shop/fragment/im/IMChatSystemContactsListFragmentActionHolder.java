/*
 * Commits a SystemContactsFragment_, built with buildFragment(), into a container of the host
 * activity by replace or add through one support FragmentTransaction. init(tag) creates the
 * builder and opens the transaction, but only for an AppCompatActivity or ActionBarActivity root
 * context. The fluent methods then set the container, method and back stack, build stores a
 * callback, and execute commits and runs it. Each instance handles one commit per init.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

@org.androidannotations.annotations.EBean
@ActionFor(timeConsuming = false, value = "IMChatSystemContactsListFragment")
public class IMChatSystemContactsListFragmentActionHolder {
    
    private SystemContactsFragment_.FragmentBuilder_ builder;
    private FragmentTransaction transaction;
    /**
     * 0 means replace and 1 means add; for example, add().replace() ends at 0 and replaces.
     */
    private int transactionMethod = 0;
    private int container = R.id.container;
    /**
     * Stays null when init() without arguments is used, so the fragment is committed untagged.
     */
    private String tag;
    private Runnable Started;
    
    @org.androidannotations.annotations.RootContext
    Context context;
    
    void init() { init(null); }
    
    void init(String tag) {
        this.tag = tag;
        
        builder = SystemContactsFragment_.builder();
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }
    
    
    public IMChatSystemContactsListFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }
    
    public FragmentTransaction transaction() {
        return transaction;
    }
    
    public IMChatSystemContactsListFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }
    
    public IMChatSystemContactsListFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }
    
    void build(Runnable runnable) {
        this.Started = runnable;
    }
    
    /**
     * Without a transaction this returns at once and the callback is not run.
     */
    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                transaction.replace(container, builder.buildFragment(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.buildFragment(), tag).commit();
            }
            
            if (Started != null) Started.run();
        }
    }
    
    
    public SystemContactsFragment_.FragmentBuilder_ builder() {
        return builder;
    }
    
    /**
     * Adds the transaction to the back stack with no name, so a back press pops it; it must
     * precede execute.
     */
    public IMChatSystemContactsListFragmentActionHolder addToBackStack() {
        if (transaction != null) transaction.addToBackStack(null);
        return this;
    }
    
}
