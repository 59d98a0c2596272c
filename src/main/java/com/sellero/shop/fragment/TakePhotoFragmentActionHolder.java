/*
 * Places a TakePhotoFragment_ into a container of the hosting activity through one support
 * fragment transaction. init creates the fragment builder and begins the transaction. The chain
 * methods then pick the container, replace or add, and a back-stack entry, and build stores the
 * Started callback. execute commits the transaction and then runs Started. init must run before
 * execute, and when the context is not an AppCompatActivity or ActionBarActivity there is no
 * transaction, so execute does nothing.
 */
package com.sellero.shop.fragment;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Places a new TakePhotoFragment_ in a container, using replace unless add() is called.
 */
@ActionFor(value = "TakePhotoFragment", timeConsuming = false)
@EBean
public class TakePhotoFragmentActionHolder {
  @RootContext
  Context context;

  private String tag;
  private Runnable Started;
  /**
   * 0 selects replace and 1 selects add; execute commits only for these two values.
   */
  private int transactionMethod = 0; // "replace"
  private int container = R.id.container;
  private TakePhotoFragment_.FragmentBuilder_ builder;
  private FragmentTransaction transaction;

  void init() {
    init((String) null);
  }

  void init(String tag) {
    this.tag = tag;
    this.builder = TakePhotoFragment_.newBuilder();

    if (context instanceof AppCompatActivity) {
      this.transaction =
          ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
    } else if (context instanceof ActionBarActivity) {
      this.transaction =
          ((ActionBarActivity) context).getSupportFragmentManager().beginTransaction();
    }


  }

  public TakePhotoFragmentActionHolder container(int container) {
    this.container = container;
    return this;
  }

  public FragmentTransaction transaction() {
    return transaction;
  }

  public TakePhotoFragmentActionHolder replace() {
    this.transactionMethod = 0;
    return this;
  }

  public TakePhotoFragmentActionHolder add() {
    this.transactionMethod = 1;
    return this;
  }

  void build(Runnable Started) {
    this.Started = Started;
  }

  void execute() {
    if (transaction != null) {
      if (transactionMethod == 0) {
        // builder.build() creates the fragment at commit time, so arguments set through builder()
        // before execute are included.
        transaction.replace(container, builder.build(), tag).commit();
      } else if (transactionMethod == 1) {
        transaction.add(container, builder.build(), tag).commit();
      }

      // Started runs right after commit(), which only schedules the transaction, so the fragment
      // may not be attached yet.
      if (Started != null)
        Started.run();
    }
  }

  public TakePhotoFragment_.FragmentBuilder_ builder() {
    return builder;
  }

  public TakePhotoFragmentActionHolder addToBackStack() {
    if (this.transaction != null) {
      // Must be called before execute to affect this transaction; the back-stack entry has no
      // name.
      transaction.addToBackStack(null);
    }
    return this;
  }
}
