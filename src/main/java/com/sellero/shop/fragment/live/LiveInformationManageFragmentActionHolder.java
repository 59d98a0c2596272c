package com.sellero.shop.fragment.live;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Opens LiveNoticeManageFragment_, built from the builder, through a fragment transaction on the
 * host activity.
 */
@SuppressWarnings("javadoc")
@EBean
@ActionFor(value = {"LiveInformationManageFragment"}, timeConsuming = false)
public class LiveInformationManageFragmentActionHolder {

    @RootContext
    Context context;

    private LiveNoticeManageFragment_.FragmentBuilder_ builder;

    private Runnable Started;

    private FragmentTransaction transaction;

    // Defaults: container R.id.container; transactionMethod 0 means replace, 1 means add.
    private int container = R.id.container;

    private int transactionMethod = 0;

    private String tag;

    void init() {
        init(null);
    }

    // A transaction exists only for AppCompatActivity or ActionBarActivity contexts; otherwise it
    // stays null and execute does nothing.
    void init(String fragmentTag) {
        tag = fragmentTag;
        builder = LiveNoticeManageFragment_.newBuilder();
        // Use the right fragmentManager depending of the context
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity) {
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    /**
     * Useful method to define the container to be used in the transaction
     * @param theContainerID The layoutID to be used
     * @return this action instance
     */
    public LiveInformationManageFragmentActionHolder container(int theContainerID) {
        this.container = theContainerID;
        return this;
    }

    /**
     * Get the transaction object.
     * @return The Transaction that this action is using
     */
    public FragmentTransaction transaction() {
        return transaction;
    }

    /**
     * Make this Action to do replace when executed
     * @return this action instance
     */
    public LiveInformationManageFragmentActionHolder replace(){
        transactionMethod = 0;
        return this;
    }

    /**
     * Make this Action to do a simple add when executed.
     * @return this action instance
     */
    public LiveInformationManageFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(Runnable runMe) {
        Started = runMe;
    }

    // Commits first, then runs the Started callback. With no transaction neither happens.
    void execute() {
        if (transaction != null) {
            if (transactionMethod==0){
                transaction.replace(container, builder.build(), tag).commit();
            } else if (transactionMethod==1) {
                transaction.add(container, builder.build(), tag).commit();
            }
            if (Started!=null) {
                Started.run();
            }
        }
    }
    /**
     * Set Some Parameters/Options to the Target fragment
     * @return the builder for the Target Fragment
     */
    public LiveNoticeManageFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    /**
     * Insert the Transaction to the BackStack
     * @return this action instance
     */
    public LiveInformationManageFragmentActionHolder addToBackStack() {
        // Must be called before execute commits; it is a no-op without a transaction.
        if (this.transaction != null) {
            this.transaction.addToBackStack(null);
        }
        return this;
    }

    public LiveInformationManageFragmentActionHolder area(java.lang.String area) {
        builder.withArea(area);
        return this;
    }

}
