/*
 * Prepares and commits a fragment transaction that shows NearGroupShopsListFragment_. init takes a
 * new builder from newBuilder and opens a transaction when the root context is an
 * AppCompatActivity or ActionBarActivity. For any other context the transaction stays null, and
 * execute and addToBackStack do nothing. The fluent setters record container, mode and arguments,
 * build stores a callback, and execute commits and then runs it.
 */
package com.sellero.shop.fragment.near;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@ActionFor(value = "NearGroupShopsListFragment", timeConsuming = false)
@EBean public class NearGroupShopsListFragmentActionHolder {

    @RootContext
    Context context;
    private FragmentTransaction transaction;
    private NearGroupShopsListFragment_.FragmentBuilder_ builder;
    private int container = R.id.container;

    private String tag;
    private Runnable Started;
    /**
     * 0 means replace and 1 means add; these are the only values replace and add assign.
     */
    private int transactionMethod = 0;


    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        // Repeating init discards the earlier builder and its arguments and opens a new
        // transaction.
        this.builder = NearGroupShopsListFragment_.newBuilder();
        if (context instanceof AppCompatActivity) {
            this.transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            this.transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public NearGroupShopsListFragmentActionHolder container(int id) {
        this.container = id;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }


    public NearGroupShopsListFragmentActionHolder replace(){
        this.transactionMethod = 0;
        return this;
    }

    public NearGroupShopsListFragmentActionHolder add(){
        this.transactionMethod = 1;
        return this;
    }

    void build(Runnable started){
        this.Started = started;
    }

    void execute(){
        if(transaction != null) {
            if (transactionMethod == 0){
                // The builder creates the fragment only now, so arguments set at any time before
                // execute are included. commit is asynchronous, so Started runs before the
                // transaction is necessarily carried out.
                transaction.replace(container, builder.build(), tag).commit();
            }else if (transactionMethod == 1){
                transaction.add(container, builder.build(), tag).commit();
            }

            if (Started != null) {
                Started.run();
            }
        }
    }

    public NearGroupShopsListFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    public NearGroupShopsListFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            this.transaction.addToBackStack(null);
        }

        return this;
    }


    public NearGroupShopsListFragmentActionHolder cid(String cid) {
        // Needs init first: builder is null before it.
        this.builder.withKey(cid);
        return this;
    }

    public NearGroupShopsListFragmentActionHolder type(String type) {
        this.builder.withType(type);
        return this;
    }

    public NearGroupShopsListFragmentActionHolder title(String title) {
        this.builder.withTitle(title);
        return this;
    }
}
