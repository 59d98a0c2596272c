package com.sellero.shop.fragment.cart;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Chained launcher of the ZixunMainFragment action: puts the shopping cart screen (layout
 * activity_zixunmain, ShoppingCartFragment_'s builder) into a container via replace (default) or
 * add, optionally with its back button.
 */
@EBean
@ActionFor(value = "ZixunMainFragment", timeConsuming = false)
public class ZixunMainFragmentActionHolder {
    @RootContext Context context;
    private int container = R.id.container;
    private FragmentTransaction transaction;
    private String tag;
    private Runnable Started;
    private ShoppingCartFragment_.FragmentBuilder_ builder;
    private int transactionMethod = 0;

    void init() {
        init(null);
    }

    /**
     * transaction stays null unless context is a FragmentActivity; execute and addToBackStack then
     * do nothing.
     */
    void init(String tag) {
        this.tag = tag;
        builder = ShoppingCartFragment_.updateCartCount();
        if (context instanceof FragmentActivity) {
            transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        }
    }

    public ZixunMainFragmentActionHolder container(int container) {
        this.container = container;
        return this;
    }

    public FragmentTransaction transaction() {
        return transaction;
    }

    public ZixunMainFragmentActionHolder replace() {
        transactionMethod = 0;
        return this;
    }

    public ZixunMainFragmentActionHolder add() {
        transactionMethod = 1;
        return this;
    }

    /**
     * Whether the cart shows its back button.
     */
    public ZixunMainFragmentActionHolder showBack(boolean showBack) {
        builder.showBack(showBack);
        return this;
    }

    void build(Runnable Started) {
        this.Started = Started;
    }

    /**
     * The Started callback runs only when a commit happened.
     */
    void execute() {
        if (transaction != null) {
            if (transactionMethod == 0) {
                transaction.replace(container, builder.build(), this.tag).commit();
            } else if (transactionMethod == 1) {
                transaction.add(container, builder.build(), this.tag).commit();
            }

            if (Started != null) {
                Started.run();
            }
        }
    }

    /**
     * Null until init has run.
     */
    public ShoppingCartFragment_.FragmentBuilder_ builder() {
        return builder;
    }

    /**
     * Must be called before execute, since the transaction is committed there.
     */
    public ZixunMainFragmentActionHolder addToBackStack() {
        if (transaction != null) {
            transaction.addToBackStack(null);
        }
        return this;
    }
}
