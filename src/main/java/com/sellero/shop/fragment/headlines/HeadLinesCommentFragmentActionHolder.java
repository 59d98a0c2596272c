/*
 * Builds and commits a fragment transaction that shows a new HeadLinesCommentFragment_ in a
 * container. init must run first, because it creates the fragment builder and begins the
 * transaction. The chainable setters then pick the container, replace or add, the back stack and
 * the video id; build stores a callback and execute commits.
 */
package com.sellero.shop.fragment.headlines;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@ActionFor(value = "HeadLinesCommentFragment", timeConsuming = false)
@EBean
public class HeadLinesCommentFragmentActionHolder {

  /**
   * Supplies the activity whose support fragment manager begins the transaction.
   */
  @RootContext
  Context context;

  private String tag;

  private HeadLinesCommentFragment_.FragmentBuilder_ builder;

  private Runnable Started;

  /**
   * 0 means replace and 1 means add; execute ignores any other value.
   */
  private int transactionMethod = 0;
  private int container = R.id.container;
  private android.support.v4.app.FragmentTransaction transaction;

  void init() {
    init(null);
  }

  void init(String tag) {
    this.tag = tag;

    builder = HeadLinesCommentFragment_.newBuilder();
    // Only these two activity types begin a transaction; for any other context transaction stays
    // null, and execute and addToBackStack then do nothing.
    if (context instanceof AppCompatActivity) {
      transaction = ((AppCompatActivity) this.context).getSupportFragmentManager().beginTransaction();
    } else if (context instanceof ActionBarActivity) {
      transaction = ((ActionBarActivity) this.context).getSupportFragmentManager().beginTransaction();
    }
  }

  public HeadLinesCommentFragmentActionHolder container(int container) {
    this.container = container;
    return this;
  }

  public android.support.v4.app.FragmentTransaction transaction() {
    return transaction;
  }

  public HeadLinesCommentFragmentActionHolder replace() {
    transactionMethod = 0;
    return this;
  }

  public HeadLinesCommentFragmentActionHolder add() {
    transactionMethod = 1;
    return this;
  }

  void build(Runnable Started) {
    this.Started = Started;
  }

  void execute() {
    if (transaction == null) return;

    if (transactionMethod == 0) {
      transaction.replace(this.container, builder.createFragment(), tag).commit();
    } else if (transactionMethod == 1) {
      transaction.add(this.container, builder.createFragment(), tag).commit();
    }

    // Runs on the calling thread right after commit; the early return for a null transaction skips
    // it too.
    if (Started != null) Started.run();
  }

  public HeadLinesCommentFragment_.FragmentBuilder_ builder() {
    return builder;
  }

  public HeadLinesCommentFragmentActionHolder addToBackStack() {
    if (this.transaction == null) return this;

    this.transaction.addToBackStack(null);
    return this;
  }

  public HeadLinesCommentFragmentActionHolder vid(String vid) {
    // builder is created in init, so this needs init to have run first.
    builder.setVideoId(vid); return this;
  }
}
