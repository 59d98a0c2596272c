/*
 * Shows a UserLoginFragment in a container of the host activity through a support fragment
 * transaction. Init must come first, because it creates both the builder and the transaction.
 * Chained calls then set the container, replace or add, back-stack entry and the autoWXLogin
 * argument, and build stores a callback. Execute builds the fragment, commits, and then runs that
 * callback.
 */
package com.sellero.shop.fragment.login;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Action that shows the {@link UserLoginFragment} fragment.
 */
@ActionFor(value="UserLoginContainFragment", timeConsuming=false)
@EBean
public class UserLoginContainFragmentActionHolder {
    @RootContext
    Context context;

    private String tag;

    private Runnable Started;
    private UserLoginFragment.Builder builder;

    /**
     * 0 is replace and 1 is add; execute applies neither for other values but still runs the
     * callback.
     */
    private int transactionMethod = 0;
    private int container = R.id.container;
    private FragmentTransaction transaction;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        builder = UserLoginFragment.newBuilder();
        // Only these activity types yield a transaction; for other contexts it stays null and
        // execute does nothing.
        if(context instanceof AppCompatActivity){
            this.transaction = ((AppCompatActivity) context)
                    .getSupportFragmentManager().beginTransaction();
        }else if(context instanceof ActionBarActivity){
            this.transaction = ((ActionBarActivity) context)
                    .getSupportFragmentManager().beginTransaction();
        }
    }

    /**
     * Changes the container.
     */
    public UserLoginContainFragmentActionHolder container(int container){
        this.container = container;
        return this;
    }

    /**
     * Returns the transaction used for change fragment with this builder.
     */
    public FragmentTransaction transaction() {
        return transaction;
    }

    /**
     * The fragment will be replacing the preview. (this is the default)
     */
    public UserLoginContainFragmentActionHolder replace(){
        this.transactionMethod = 0;
        return this;
    }

    /**
     * The fragment will be added to the container.
     */
    public UserLoginContainFragmentActionHolder add(){
        this.transactionMethod = 1;
        return this;
    }

    void build(Runnable startedTask) {
        this.Started = startedTask;
    }

    /**
     * Commit schedules the transaction, so the callback may run before the fragment is attached.
     * Reusing a committed transaction without a new init throws IllegalStateException.
     */
    void execute(){
        if (transaction != null) {
            if(transactionMethod == 0)
                transaction.replace(container, builder.build(), tag).commit();
            else if(transactionMethod == 1)
                transaction.add(container, builder.build(), tag).commit();

            if (Started != null) {
                Started.run();
            }
        }
    }
    /**
     * Null before init; values placed on it reach the fragment when execute calls build.
     */
    public UserLoginFragment.Builder builder()
    {
        return builder;
    }
    /**
     * Adds the transaction to the back stack
     */
    public UserLoginContainFragmentActionHolder addToBackStack(){
        if(transaction!=null){
            transaction.addToBackStack(null);
        }
        return this;
    }
    /**
     * Writes straight into the builder, so it must follow init; before init the builder is null
     * and this throws NullPointerException.
     */
    public UserLoginContainFragmentActionHolder autoWXLogin(boolean autoWXLogin) {
        builder.setAutoWXLogin(autoWXLogin);
        return this;
    }

}
