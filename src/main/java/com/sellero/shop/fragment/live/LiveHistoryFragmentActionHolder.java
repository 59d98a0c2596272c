/*
 * Commits a LiveHistoryFragment_ into a container of the host activity in one support fragment
 * transaction, optionally passing a category bean as a fragment argument. init must come first: it
 * creates the builder and begins the transaction only for an AppCompatActivity or
 * ActionBarActivity root context. The setters then choose the container, replace or add, and a
 * back-stack entry. execute commits the transaction and runs the runnable from build; with other
 * contexts the transaction is null and nothing happens.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.item.LiveCategoryItemsBean;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.EBean;

/**
 * Opens LiveHistoryFragment_, optionally with a category, in a container of the hosting
 * activity.
 */
@EBean @ActionFor(value = "LiveHistoryFragment", timeConsuming = false)
public class LiveHistoryFragmentActionHolder {
  @RootContext Context context;
  private FragmentTransaction transaction;
  /**
   * 0 selects replace and 1 selects add.
   */
  private int transactionMethod = 0;
  private String tag;
  private LiveHistoryFragment_.FragmentBuilder_ builder;
  private int container = R.id.container;
  void init() {
    init(null);
  }
  void init(String tag) {
    this.tag = tag;
    // data() writes into this builder, so calling it before init dereferences a null builder.
    builder = LiveHistoryFragment_.newBuilder();

    if (context instanceof AppCompatActivity) {
      transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
    } else if (context instanceof ActionBarActivity) {
      transaction = ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
    }
  }
  public LiveHistoryFragmentActionHolder container(int container) {
    this.container = container;
    return this;
  }
  public FragmentTransaction transaction() {
    return transaction;
  }
  public LiveHistoryFragmentActionHolder replace() {
    this.transactionMethod = 0;
    return this;
  }
  public LiveHistoryFragmentActionHolder add() {
    this.transactionMethod = 1;
    return this;
  }
  private Runnable Started;
  void build(Runnable runnable) {
    this.Started = runnable;
  }
  /**
   * The start runnable sits inside the non-null branch, so it is skipped along with the commit
   * when no transaction exists.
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
  public LiveHistoryFragment_.FragmentBuilder_ builder() {
    return builder;
  }
  public LiveHistoryFragmentActionHolder addToBackStack() {
    if (this.transaction != null) {
      this.transaction.addToBackStack(null);
    }
    return this;
  }
  /**
   * The bean is stored as a Serializable under ARG_DATA and read back into category during the
   * fragment's onCreate.
   */
  public LiveHistoryFragmentActionHolder data(LiveCategoryItemsBean data) {
    this.builder.withData(data);
    return this;
  }
}
