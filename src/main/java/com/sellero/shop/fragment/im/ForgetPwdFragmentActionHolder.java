/*
 * Shows a ForgetPwdFragment_ in a container view of the host activity through one support-library
 * fragment transaction, optionally passing it a mobile code. init(tag) takes a fresh builder and,
 * for an AppCompatActivity or ActionBarActivity context, begins a transaction. The fluent calls
 * then set the container, replace or add, the back stack and the mobile_code argument, build
 * stores a started callback, and execute commits the transaction and runs the callback. init must
 * run before mobile_code, builder or the transaction calls, because those fields are null until
 * then.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

@org.androidannotations.annotations.EBean
@ActionFor(value = "ForgetPwdFragment", timeConsuming = false)
public class ForgetPwdFragmentActionHolder {

    @org.androidannotations.annotations.RootContext
    Context context;

    /**
     * 0 means replace and 1 means add in execute; other values commit nothing.
     */
    private int transactionMethod = 0;
    private int container = R.id.container;
    private String tag;
    private Runnable Started;
    private FragmentTransaction transaction;
    private ForgetPwdFragment_.FragmentBuilder_ builder;

    void init() {
        init(null);
    }

    void init(String tag) {
        this.tag = tag;
        builder = ForgetPwdFragment_.builder();
        if (context instanceof AppCompatActivity) {
            transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        } else if (context instanceof ActionBarActivity){
            transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public ForgetPwdFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public ForgetPwdFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public ForgetPwdFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    void build(Runnable Started) {
        this.Started = Started;
    }

    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                // create returns the fragment carrying the builder's argument bundle, including
                // any mobile code.
                transaction.replace(container, builder.create(), tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.create(), tag).commit();
            }
            if (Started != null) {
                Started.run();
            }
        }
    }

    public ForgetPwdFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    public ForgetPwdFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }

    public ForgetPwdFragmentActionHolder mobile_code(String mobileCode) {
        // Stored under the key "mobile_code", which ForgetPwdFragment_ reads back into mobileCode
        // when it is created.
        builder.mobileCode(mobileCode);
        return this;
    }
}
