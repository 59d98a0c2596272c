/*
 * Collects settings for one search-result fragment and then places it into a layout container
 * through a support fragment transaction. A caller runs init to create the argument builder and
 * open the transaction. It then chains container, replace or add, addToBackStack, title and type,
 * and registers a callback with build. Finally it calls execute, which builds the fragment,
 * commits it and then runs the callback. title and type write into the builder, so they only work
 * after init.
 */
package com.sellero.shop.fragment.search;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Builds a SearchResultFragment_ and commits it into a container through the context's support
 * fragment manager.
 */
@ActionFor(value = "SearchResultFragment", timeConsuming = false)
@EBean
public class SearchResultFragmentActionHolder {
  /**
   * Set by the generated subclass in its constructor and in setContext. init uses it to choose the
   * fragment manager.
   */
  @RootContext
  Context context;

  private SearchResultFragment_.FragmentBuilder_ builder;

  private Runnable Started;

  private FragmentTransaction transaction;

  // 0 replaces the container content, 1 adds to it
  private int transactionMethod = 0;

  /**
   * Used as the target container unless container() replaces it before execute.
   */
  private int container = R.id.container;

  /**
   * Stays null when the no-argument init is used, so the fragment is committed without a tag.
   */
  private String tag;

  void init() {
    init(null);
  }

  void init(String _tag) {
    tag = _tag;
    builder = SearchResultFragment_.builder();
    // A transaction is opened only when the root context is an AppCompatActivity or an
    // ActionBarActivity. For any other context it stays null, and execute and addToBackStack then
    // do nothing.
    if (context instanceof AppCompatActivity) {
      transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
    } else if (context instanceof ActionBarActivity) {
      transaction = ((ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
    }
  }

  public SearchResultFragmentActionHolder container(int _container) {
    container = _container;
    return this;
  }

  public FragmentTransaction transaction() {
    return transaction;
  }

  public SearchResultFragmentActionHolder replace() {
    transactionMethod = 0;
    return this;
  }

  public SearchResultFragmentActionHolder add() {
    transactionMethod = 1;
    return this;
  }

  void build(Runnable _Started) {
    Started = _Started;
  }

  void execute() {
    // With a transactionMethod other than 0 or 1, nothing is committed, but the callback still
    // runs as long as a transaction exists.
    if(transaction != null) {
      if (transactionMethod == 0) {
        transaction.replace(container, builder.build(), tag).commit();
      } else if (transactionMethod == 1) {
        transaction.add(container, builder.build(), tag).commit();
      }
      // The callback runs right after commit is scheduled. Support-library commits are
      // asynchronous, so the fragment may not be attached yet when it runs.
      if (Started != null) {
        Started.run();
      }
    }
  }

  public SearchResultFragment_.FragmentBuilder_ builder() {
    return builder;
  }

  public SearchResultFragmentActionHolder addToBackStack() {
    if(transaction != null) {
      // Passing null records the transaction on the back stack without a name. This has to happen
      // before execute commits the transaction.
      transaction.addToBackStack(null);
    }
    return this;
  }

  public SearchResultFragmentActionHolder title(String arg) {
    builder.setTitle(arg);
    return this;
  }

  public SearchResultFragmentActionHolder type(String arg) {
    builder.setType(arg);
    return this;
  }
}
