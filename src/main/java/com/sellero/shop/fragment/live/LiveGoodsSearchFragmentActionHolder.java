/*
 * Builds a SearchHotFragment_ through its builder and commits it into a layout container of the
 * host activity in one support fragment transaction. init must run first. It creates the builder,
 * and it begins the transaction only when the root context is an AppCompatActivity or an
 * ActionBarActivity. The fluent setters then record the container, the replace-or-add mode, a
 * back-stack entry and the fragment arguments. execute commits the transaction and then runs the
 * runnable stored by build; with any other context the transaction stays null and execute does
 * nothing.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.EBean;

/**
 * Opens a SearchHotFragment_ in a container of the hosting activity's support fragment manager.
 */
@EBean @ActionFor(value = "LiveGoodsSearchFragment", timeConsuming = false)
public class LiveGoodsSearchFragmentActionHolder {
  @RootContext Context context;
  private FragmentTransaction transaction;
  /**
   * 0 selects replace and 1 selects add; for any other value execute commits nothing but still
   * runs the start runnable.
   */
  private int transactionMethod = 0;
  private String tag;
  private SearchHotFragment_.FragmentBuilder_ builder;
  /**
   * Stays R.id.container unless container(int) overrides it.
   */
  private int container = R.id.container;
  void init() {
    init(null);
  }
  void init(String tag) {
    this.tag = tag;
    // A new builder is made on each init; uid, liveid and ids write into it, so they must follow
    // init or they hit a null builder.
    builder = SearchHotFragment_.initListView();

    if (context instanceof AppCompatActivity) {
      transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
    } else if (context instanceof ActionBarActivity) {
      transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
    }
  }
  public LiveGoodsSearchFragmentActionHolder container(int container) {
    this.container = container;
    return this;
  }
  public FragmentTransaction transaction() {
    return transaction;
  }
  public LiveGoodsSearchFragmentActionHolder replace() {
    this.transactionMethod = 0;
    return this;
  }
  public LiveGoodsSearchFragmentActionHolder add() {
    this.transactionMethod = 1;
    return this;
  }
  private Runnable Started;
  void build(Runnable runnable) {
    this.Started = runnable;
  }
  /**
   * Commits only when init found a supported activity. commit() schedules the transaction rather
   * than applying it, so the start runnable can run before the fragment is attached.
   */
  void execute() {
    if (transaction != null) {
      if (transactionMethod == 0) {
        transaction.replace(container, builder.create(), tag).commit();
      } else if (transactionMethod == 1) {
        transaction.add(container, builder.create(), tag).commit();
      }
      if (this.Started != null) {
        this.Started.run();
      }
    }
  }
  public SearchHotFragment_.FragmentBuilder_ builder() {
    return builder;
  }
  /**
   * Acts on the live transaction at once instead of being recorded, so it only has an effect after
   * init; the entry is pushed with no name.
   */
  public LiveGoodsSearchFragmentActionHolder addToBackStack() {
    if (this.transaction != null) {
      this.transaction.addToBackStack(null);
    }
    return this;
  }
  public LiveGoodsSearchFragmentActionHolder uid(String uid) {
    this.builder.withUid(uid);
    return this;
  }
  public LiveGoodsSearchFragmentActionHolder liveid(String liveid) {
    this.builder.withLiveId(liveid);
    return this;
  }
  public LiveGoodsSearchFragmentActionHolder ids(String ids) {
    this.builder.withIds(ids);
    return this;
  }
}
