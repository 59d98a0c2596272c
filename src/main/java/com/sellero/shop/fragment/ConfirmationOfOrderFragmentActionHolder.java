/*
 * Builds and commits a fragment transaction that shows an OrderConfirmFragment_ whose arguments
 * come from chained order values. init() creates the fragment builder and begins a transaction
 * from the support fragment manager of the root context. The chained setters then record the
 * container, replace or add, back-stack use and the order fields. build() stores a callback, and
 * execute() commits the transaction and runs that callback. Every later step reads the state that
 * init() set up.
 */
package com.sellero.shop.fragment;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

/**
 * Opens OrderConfirmFragment_ for the "ConfirmationOfOrderFragment" action. Call init() first:
 * builder and transaction are null until then.
 */
@org.androidannotations.annotations.EBean
@ActionFor(value = "ConfirmationOfOrderFragment", timeConsuming = false)
public class ConfirmationOfOrderFragmentActionHolder {

  private FragmentTransaction transaction;
  @org.androidannotations.annotations.RootContext
  Context context;
  /**
   * Holds 0 for replace and 1 for add. It starts at 0, so execute() replaces unless add() was
   * called.
   */
  private int transactionMethod = 0;
  /**
   * Starts as R.id.container and changes only through container(int).
   */
  private int container = R.id.container;
  private OrderConfirmFragment_.FragmentBuilder_ builder;
  private String tag;
  /**
   * Callback set by build() and run by execute() after the commit.
   */
  private Runnable Started;

  void init() {
    init(null);
  }

  void init(String tag) {
    this.tag = tag;
    builder = OrderConfirmFragment_.builder();
    // If the context is neither activity type, transaction stays null, and execute() and
    // addToBackStack() then do nothing.
    if (context instanceof AppCompatActivity) {
      transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
    } else if (context instanceof ActionBarActivity) {
      transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
    }
  }

  public ConfirmationOfOrderFragmentActionHolder container(int container) {
    this.container = container;
    return this;
  }

  public FragmentTransaction transaction() {
    return transaction;
  }

  public ConfirmationOfOrderFragmentActionHolder replace() {
    transactionMethod = 0;
    return this;
  }

  public ConfirmationOfOrderFragmentActionHolder add() {
    transactionMethod = 1;
    return this;
  }

  void build(Runnable Started) {
    this.Started = Started;
  }

  void execute() {
    // With no transaction, nothing is committed and Started is not run.
    if (transaction != null) {
      if (transactionMethod == 0) {
        // Each call to builder.build() makes a new fragment carrying the values given to the order
        // setters. The tag is null when init() was called with no argument.
        transaction.replace(container, builder.build(), tag).commit();
      } else if (transactionMethod == 1) {
        transaction.add(container, builder.build(), tag).commit();
      }
      // commit() only schedules the transaction, so the fragment may not be attached yet when this
      // callback runs.
      if (Started != null) {
        Started.run();
      }
    }
  }

  public OrderConfirmFragment_.FragmentBuilder_ builder() {
    return builder;
  }

  public ConfirmationOfOrderFragmentActionHolder addToBackStack() {
    if (transaction != null) {
      // Adds an unnamed back-stack entry to the open transaction. It takes effect only if called
      // before execute() commits.
      transaction.addToBackStack(null);
    }
    return this;
  }

  /**
   * Each order setter passes its value straight to the builder, where it becomes a fragment
   * argument at execute().
   */
  public ConfirmationOfOrderFragmentActionHolder order_sn(String order_sn) {
    builder.withOrderSn(order_sn);
    return this;
  }

  public ConfirmationOfOrderFragmentActionHolder pay_amount(String pay_amount) {
    builder.withPayAmount(pay_amount);
    return this;
  }

  public ConfirmationOfOrderFragmentActionHolder type(String type) {
    builder.withType(type);
    return this;
  }

  public ConfirmationOfOrderFragmentActionHolder order_id(String order_id) {
    builder.withOrderId(order_id);
    return this;
  }

  public ConfirmationOfOrderFragmentActionHolder direct(String direct) {
    builder.withDirect(direct);
    return this;
  }

  public ConfirmationOfOrderFragmentActionHolder cart_ids(String cart_ids) {
    builder.withCartIds(cart_ids);
    return this;
  }
}
