/*
 * Opens a ChatFragmentBase_ in the host activity by committing it to a container through a support
 * FragmentTransaction, passing a target id, title and conversation type to its builder. init
 * creates the builder and begins the transaction from the root context. The fluent setters record
 * the container, replace or add, and the back stack choice. execute then creates the fragment with
 * newFragment(), commits it and runs the callback from build. Without an AppCompatActivity or
 * ActionBarActivity root, execute does nothing.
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

@ActionFor(
        value = "IMChatFragment",
        timeConsuming = false
)
@EBean
public class IMChatFragmentActionHolder {

    @RootContext
    Context context;
    private FragmentTransaction transaction;
    private ChatFragmentBase_.FragmentBuilder_ builder;
    private Runnable Started;
    private int container = R.id.container;
    /**
     * 0 replaces and 1 adds; it starts at 0, so replace is the default.
     */
    private int transactionMethod = 0;
    private String tag;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        builder = ChatFragmentBase_.createBuilder();

        if(context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public IMChatFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public IMChatFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public IMChatFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    void build(Runnable Started) {
        this.Started = Started;
    }

    void execute() {
        if (transaction != null) {
            if(this.transactionMethod == 0) {
                transaction.replace(this.container, builder.newFragment(), tag).commit();
            } else if(this.transactionMethod == 1) {
                transaction.add(this.container, builder.newFragment(), tag).commit();
            }

            // commit only schedules the work, so the fragment may not be attached yet when this
            // runs.
            if(this.Started != null) {
                this.Started.run();
            }
        }
    }

    public ChatFragmentBase_.FragmentBuilder_ builder() {
        return builder;
    }

    public IMChatFragmentActionHolder addToBackStack() {
        if (this.transaction != null) this.transaction.addToBackStack(null);
        return this;
    }

    /**
     * Writes straight to the builder, so it needs init first and must come before execute for the
     * value to reach the fragment.
     */
    public IMChatFragmentActionHolder targetId(String targetId) {
        builder.setTargetId(targetId);
        return this;
    }

    public IMChatFragmentActionHolder title(String title) {
        builder.setTitle(title);
        return this;
    }

    /**
     * Takes the type as a String and hands it unchanged to the builder.
     */
    public IMChatFragmentActionHolder conversationType(String conversationType) {
        builder.setConversationType(conversationType);
        return this;
    }
}
