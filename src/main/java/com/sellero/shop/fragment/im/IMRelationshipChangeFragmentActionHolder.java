/*
 * Collects the parts of one fragment transaction that shows IMRelationshipChangeFragment, then
 * runs it. init creates a fresh fragment builder. If the root context is a support-library
 * activity, init also begins a transaction on that activity's support fragment manager. The fluent
 * setters then record the container, the add or replace mode, a back-stack entry, and the friend
 * and group ids, and execute commits the transaction and fires the optional Started callback. The
 * setters that use builder or transaction need init to have run first.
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

@ActionFor(value = "IMRelationshipChangeFragment", timeConsuming = false)
@EBean
public class IMRelationshipChangeFragmentActionHolder {
    @RootContext
    Context context;

    private FragmentTransaction transaction;

    private IMRelationshipChangeFragment.IMRelationshipChangeFragmentBuilder builder;

    /**
     * Only the values 0 and 1 lead to a commit in execute; any other value commits nothing.
     */
    private int transactionMethod = 0; //0 -> REPLACE, 1 -> ADD

    private String tag;
    private Runnable Started;
    private int container = R.id.container;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        // init makes a new builder each time, so ids set for an earlier launch do not carry over.
        builder = IMRelationshipChangeFragment.builder();

        // If the context is neither activity type, transaction stays null, and both execute and
        // addToBackStack then do nothing.
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public IMRelationshipChangeFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return this.transaction;
    }

    public IMRelationshipChangeFragmentActionHolder replace() {
        this.transactionMethod = 0;
        return this;
    }

    public IMRelationshipChangeFragmentActionHolder add() {
        this.transactionMethod = 1;
        return this;
    }

    /**
     * Only stores the callback; it runs inside execute, after the commit.
     */
    void build(Runnable Started) {
        this.Started = Started;
    }

    void execute() {
        if (transaction == null) {
            return;
        }

        // The fragment goes into container under tag; after init() the tag is null, so the
        // fragment has no tag.
        if (this.transactionMethod == 0) {
            transaction
                    .replace(container, builder.build(), tag)
                    .commit();
        } else if (this.transactionMethod == 1) {
            transaction
                    .add(container, builder.build(), tag)
                    .commit();
        }
        
        // commit only schedules the transaction, so Started runs before the new fragment is
        // necessarily attached.
        if (Started != null) {
            Started.run();
        }
    }

    public IMRelationshipChangeFragment.IMRelationshipChangeFragmentBuilder builder() {
        return builder;
    }

    public IMRelationshipChangeFragmentActionHolder addToBackStack() {
        if (this.transaction != null)
            this.transaction.addToBackStack(null);

        return this;
    }

    /**
     * Before init the builder is null, so this call and group_id throw NullPointerException.
     */
    public IMRelationshipChangeFragmentActionHolder f_id(String f_id) {
        this.builder.friendId(f_id);
        return this;
    }

    public IMRelationshipChangeFragmentActionHolder group_id(String group_id) {
        this.builder.groupId(group_id);
        return this;
    }

}
