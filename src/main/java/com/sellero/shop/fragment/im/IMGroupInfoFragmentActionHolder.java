/*
 * Places a group info fragment into a container through one support fragment transaction. init
 * stores the tag, creates an IMGroupInfoFragment builder and starts a transaction when the context
 * is an activity. chat_id fills in the builder, container together with replace or add chooses the
 * placement, and addToBackStack adds an unnamed entry. build saves a callback, and execute commits
 * and then runs it.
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

@ActionFor(value = "IMGroupInfoFragment", timeConsuming = false)
@EBean
public class IMGroupInfoFragmentActionHolder {
    private Runnable Started;
    @RootContext
    Context context;

    private IMGroupInfoFragment.IMGroupInfoFragmentBuilder builder;
    private FragmentTransaction transaction;
    private String tag;

    /**
     * 0 selects replace, the default, and 1 selects add.
     */
    private int transactionMethod = 0;
    private int container = R.id.container;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        builder = IMGroupInfoFragment.builder();
        // Any other kind of context leaves transaction null, so execute returns early and
        // addToBackStack is skipped.
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }


    public IMGroupInfoFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }


    public FragmentTransaction transaction() {
        return transaction;
    }


    public IMGroupInfoFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }


    public IMGroupInfoFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }


    void build(Runnable Started) {
        this.Started = Started;
    }


    void execute() {
        // The early return means that neither a commit nor the callback happens when init found no
        // activity.
        if (transaction == null) {
            return;
        }

        if (transactionMethod == 0) {
            // builder.build() runs at commit time, so chat_id must be set before execute. A second
            // execute would commit the same transaction again, and FragmentTransaction rejects
            // that.
            transaction.replace(container, builder.build(), tag).commit();
        } else if (transactionMethod == 1) {
            transaction.add(container, builder.build(), tag).commit();
        }

        if (Started != null) {
            Started.run();
        }
    }

    public IMGroupInfoFragment.IMGroupInfoFragmentBuilder builder() {
        return builder;
    }

    public IMGroupInfoFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }


    public IMGroupInfoFragmentActionHolder chat_id(String chatId) {
        // Uses the builder from init; before init it is null and this call throws.
        builder.chatId(chatId);
        return this;
    }
}
