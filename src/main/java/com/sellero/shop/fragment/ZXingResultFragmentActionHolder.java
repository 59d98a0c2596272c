/*
 * Shows a ZXingResultFragment in a layout container through a support-library fragment
 * transaction. init creates the fragment builder and opens a transaction from the context. The
 * fluent setters then choose the container, replace or add, back-stack entry and text. build
 * stores a callback, and execute commits the transaction and then runs that callback. init must
 * run first: until then builder and transaction are null, so text would throw.
 */
package com.sellero.shop.fragment;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

@org.androidannotations.annotations.EBean
@ActionFor(value = "ZXingResultFragment", timeConsuming = false)
public class ZXingResultFragmentActionHolder {

  private FragmentTransaction transaction;
  @org.androidannotations.annotations.RootContext
  Context context;
  /**
   * Selects the transaction call in execute: 0 means replace (the default) and 1 means add.
   */
  private int transactionMethod = 0;
  private int container = R.id.container;
  /**
   * Collects fragment arguments such as text; execute creates the fragment from it.
   */
  private ZXingResultFragment.ZXingResultFragmentBuilder builder;
  private String tag;
  private Runnable Started;

  void init() {
    init(null);
  }

  void init(String tag) {
    this.tag = tag;
    builder = ZXingResultFragment.newBuilder();
    // Any other kind of context leaves transaction null, so execute and addToBackStack then do
    // nothing.
    if (context instanceof AppCompatActivity) {
      transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
    } else if (context instanceof ActionBarActivity) {
      transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
    }
  }

  public ZXingResultFragmentActionHolder container(int container) {
    this.container = container;
    return this;
  }

  public FragmentTransaction transaction() {
    return transaction;
  }

  public ZXingResultFragmentActionHolder replace() {
    transactionMethod = 0;
    return this;
  }

  public ZXingResultFragmentActionHolder add() {
    transactionMethod = 1;
    return this;
  }

  /**
   * Only stores the callback; it runs later, at the end of execute.
   */
  void build(Runnable Started) {
    this.Started = Started;
  }

  /**
   * Each call creates a new fragment instance from the builder. The callback runs only after
   * commit and only when a transaction exists.
   */
  void execute() {
    if (transaction != null) {
      if (transactionMethod == 0) {
        transaction.replace(container, builder.newInstance(), tag).commit();
      } else if (transactionMethod == 1) {
        transaction.add(container, builder.newInstance(), tag).commit();
      }
      if (Started != null) {
        Started.run();
      }
    }
  }

  public ZXingResultFragment.ZXingResultFragmentBuilder builder() {
    return builder;
  }

  public ZXingResultFragmentActionHolder addToBackStack() {
    if (transaction != null) {
      // Passes a null back-stack entry name.
      transaction.addToBackStack(null);
    }
    return this;
  }

  public ZXingResultFragmentActionHolder text(String text) {
    builder.text(text);
    return this;
  }
}
