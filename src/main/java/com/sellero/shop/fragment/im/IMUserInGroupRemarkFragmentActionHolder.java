/*
 * Opens the remark-editing fragment through a support fragment transaction. init creates the
 * fragment builder and begins a transaction when the context is a compatible activity. The chained
 * methods set the container, the replace-or-add mode, the back stack and the fragment arguments.
 * execute commits the transaction and then runs the Started callback. init must run before the
 * other methods, because it creates the builder and transaction they use.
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

@EBean
@ActionFor(value = {"IMUserInGroupRemarkFragment"}, timeConsuming = false)
public class IMUserInGroupRemarkFragmentActionHolder {
    @RootContext
    Context context;
    private IMUserRemarkFragment_.FragmentBuilder_ builder;
    private Runnable Started;
    private FragmentTransaction transaction;
    // Defaults to the activity's main container unless container() overrides it.
    private int container = R.id.container;
    private String tag;
    // 0 means replace and 1 means add; other values commit nothing but still run Started.
    private int transactionMethod = 0;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        this.builder = IMUserRemarkFragment_.builder();
        // For any other kind of context the transaction stays null, and execute and addToBackStack
        // do nothing.
        if (this.context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) this.context).getSupportFragmentManager().beginTransaction();
        } else if (this.context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) this.context).getSupportFragmentManager().beginTransaction();
        }
    }

    public IMUserInGroupRemarkFragmentActionHolder container(int value) {
        this.container = value;
        return this;
    }

    public FragmentTransaction transaction() {
        return this.transaction;
    }

    public IMUserInGroupRemarkFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public IMUserInGroupRemarkFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    void build(Runnable Started) {
        this.Started = Started;
    }

    void execute() {
        if (this.transaction != null) {
            if (this.transactionMethod == 0) {
                // The fragment is built at commit time, so argument setters must be called before
                // execute.
                this.transaction.replace(this.container, this.builder.build(), this.tag).commit();
            } else if (this.transactionMethod == 1) {
                this.transaction.add(this.container, this.builder.build(), this.tag).commit();
            }

            if (this.Started != null) {
                // Runs right after commit is called, which only schedules the transaction, so the
                // fragment may not be attached yet.
                this.Started.run();
            }
        }
    }

    public IMUserRemarkFragment_.FragmentBuilder_ builder() {
        return this.builder;
    }

    public IMUserInGroupRemarkFragmentActionHolder addToBackStack() {
        if (this.transaction != null) {
            // Adds an unnamed back stack entry; it has effect only when called before execute.
            this.transaction.addToBackStack(null);
        }
        return this;
    }

    public IMUserInGroupRemarkFragmentActionHolder chat_id(String chat_id) {
        // Forwards to the builder, so init must have run first.
        this.builder.chatId(chat_id);
        return this;
    }

    public IMUserInGroupRemarkFragmentActionHolder chat_nickname(String chat_nickname) {
        this.builder.chatNickname(chat_nickname);
        return this;
    }
}
