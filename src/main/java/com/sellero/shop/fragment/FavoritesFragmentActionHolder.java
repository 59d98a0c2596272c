/*
 * Builds and commits a fragment transaction that shows a FavoritesFragment_. init() makes the
 * builder and, if the root context is a supported activity, begins a transaction. container(),
 * replace(), add() and addToBackStack() shape that transaction. build() stores a callback, and
 * execute() commits the transaction and then runs the callback.
 */
package com.sellero.shop.fragment;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

/**
 * Opens FavoritesFragment_, not FavoritesFragment, for the "FavoritesFragment" action. Call init()
 * first: builder and transaction are null until then.
 */
@org.androidannotations.annotations.EBean
@ActionFor(value = "FavoritesFragment", timeConsuming = false)
public class FavoritesFragmentActionHolder {

  private FragmentTransaction transaction;
  @org.androidannotations.annotations.RootContext
  Context context;
  /**
   * Holds 0 for replace, the default, or 1 for add.
   */
  private int transactionMethod = 0;
  private int container = R.id.container;
  private FavoritesFragment_.FragmentBuilder_ builder;
  private String tag;
  private Runnable Started;

  void init() {
    init(null);
  }

  void init(String tag) {
    this.tag = tag;
    builder = FavoritesFragment_.builder();
    // For any other context, transaction stays null and execute() then does nothing.
    if (context instanceof AppCompatActivity) {
      transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
    } else if (context instanceof ActionBarActivity) {
      transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
    }
  }

  public FavoritesFragmentActionHolder container(int container) {
    this.container = container;
    return this;
  }

  public FragmentTransaction transaction() {
    return transaction;
  }

  public FavoritesFragmentActionHolder replace() {
    transactionMethod = 0;
    return this;
  }

  public FavoritesFragmentActionHolder add() {
    transactionMethod = 1;
    return this;
  }

  void build(Runnable Started) {
    this.Started = Started;
  }

  void execute() {
    // Nothing is committed and Started does not run when there is no transaction.
    if (transaction != null) {
      if (transactionMethod == 0) {
        // Each call to builder.build() makes a new fragment. The tag stays null unless
        // init(String) received one.
        transaction.replace(container, builder.build(), tag).commit();
      } else if (transactionMethod == 1) {
        transaction.add(container, builder.build(), tag).commit();
      }
      // Runs straight after commit(), which only schedules the transaction, so the fragment may
      // not be attached yet.
      if (Started != null) {
        Started.run();
      }
    }
  }

  public FavoritesFragment_.FragmentBuilder_ builder() {
    return builder;
  }

  public FavoritesFragmentActionHolder addToBackStack() {
    // Takes effect only if called before execute() commits the transaction.
    if (transaction != null) {
      transaction.addToBackStack(null);
    }
    return this;
  }
}
