/*
 * Prepares and commits a fragment transaction that places a new LiveTabFragment_ into a container
 * view. init creates the fragment builder and begins a support-library transaction when the root
 * context is an AppCompatActivity or ActionBarActivity. container, replace, add and addToBackStack
 * then adjust the pending operation, build stores a callback, and execute commits and runs that
 * callback. init must come first: until then builder and transaction are null, and with any other
 * context the transaction stays null, so execute does nothing.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

@ActionFor(value = "LiveTabFragment", timeConsuming = false)
@org.androidannotations.annotations.EBean
public class LiveTabFragmentActionHolder {
  private static final int TRANSACTION_REPLACE = 0;
  private static final int TRANSACTION_ADD = 1;
  private LiveTabFragment_.FragmentBuilder_ builder;
  private int container = R.id.container;
  @org.androidannotations.annotations.RootContext Context context;
  private String tag;
  private FragmentTransaction transaction;
  /**
   * Unless add() is called, execute replaces whatever fragments the container already holds.
   */
  private int transactionMethod = TRANSACTION_REPLACE;
  private Runnable startedCallback;

  void init() {
    init(null);
  }

  void init(String tag) {
    this.tag = tag;
    builder = LiveTabFragment_.newBuilder();
    if (context instanceof AppCompatActivity)
      transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
    else if (context instanceof ActionBarActivity)
      transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
  }

  public LiveTabFragmentActionHolder container(int id) {
    container = id;
    return this;
  }

  public FragmentTransaction transaction(){
    return transaction;
  }

  public LiveTabFragmentActionHolder replace() {
    transactionMethod = TRANSACTION_REPLACE;
    return this;
  }

  public LiveTabFragmentActionHolder add() {
    transactionMethod = TRANSACTION_ADD;
    return this;
  }

  void build(Runnable callback) {
    startedCallback = callback;
  }

  void execute() {
    if (transaction != null) {
      if (transactionMethod == TRANSACTION_REPLACE)
        transaction.replace(container, builder.build(), tag).commit();
      else if (transactionMethod == TRANSACTION_ADD)
        transaction.add(container, builder.build(), tag).commit();
      // commit only schedules the transaction, so the callback runs before the fragment is
      // actually attached.
      if (startedCallback != null) startedCallback.run();
    }
  }

  public LiveTabFragment_.FragmentBuilder_ builder(){
    return builder;
  }

  public LiveTabFragmentActionHolder addToBackStack(){
    if (transaction != null) transaction.addToBackStack(null);
    return this;
  }
}
