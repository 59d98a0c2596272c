/*
 * Prepares and commits one transaction for a fragment made by AddFriendMessageFragment_'s builder.
 * It creates the fragment with build() and adds objectId to pass a value through the builder. init
 * begins the transaction from the host activity's support fragment manager, the setters adjust it,
 * build stores a callback, and execute commits the transaction and runs the callback. init must
 * come before objectId, addToBackStack and execute.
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
 * Same shape as IMAddFriendsFragmentActionHolder, but opens AddFriendMessageFragment_ and also accepts
 * an object id.
 */
@ActionFor(value = "IMAddFriendsMessageFragment", timeConsuming = false)
@EBean
public class IMAddFriendsMessageFragmentActionHolder {

     @RootContext Context context;
     private AddFriendMessageFragment_.FragmentBuilder_ builder;
     private FragmentTransaction transaction;
    private String tag;
    private int transactionMethod = 0;
    private int container = R.id.container;
    private Runnable Started;

    void init() {
        init(null);
    }

    /**
     * If context is neither activity type, transaction stays null, so execute commits nothing and
     * runs no callback. A committed transaction cannot be committed again, so call init again
     * before each new execute.
     */
    void init(String tag_) {
        this.tag = tag_;
        builder = AddFriendMessageFragment_.builder();

        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public IMAddFriendsMessageFragmentActionHolder container(int id) {
        container = id;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public IMAddFriendsMessageFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public IMAddFriendsMessageFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    /**
     * Changes the live transaction, so it does nothing when called before init.
     */
    public IMAddFriendsMessageFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }

    void build(Runnable onStarted) {
        this.Started = onStarted;
    }

    /**
     * The fragment is built only here, so any objectId value set before this call is included.
     * commit() only schedules the work, so the callback runs before the fragment is attached.
     */
    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                transaction.replace(container, builder.build(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.build(), tag).commit();
            }
            if (Started != null) {
                Started.run();
            }
        }
    }

    /**
     * Null before init.
     */
    public AddFriendMessageFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    /**
     * Writes straight into the builder, so it must follow init; before init the builder is null
     * and this call throws NullPointerException.
     */
    public IMAddFriendsMessageFragmentActionHolder objectId(String parameter) {
        builder.withObjectId(parameter);
        return this;
    }
}
