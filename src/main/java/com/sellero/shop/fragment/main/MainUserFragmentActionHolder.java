/*
 * Sets up one fragment transaction that shows a MainUserFragment_. init gets a fresh builder and
 * opens a transaction from the root context's support fragment manager. The chainable container,
 * replace/add and addToBackStack calls then set up that transaction. execute builds the fragment,
 * commits, and runs the callback that build stored. init must run before anything else, because it
 * is the only place the builder and transaction are set. If the context is neither activity type,
 * transaction stays null, and execute and addToBackStack then do nothing.
 */
package com.sellero.shop.fragment.main;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

@ActionFor(timeConsuming=false, value="MainUserFragment")
@org.androidannotations.annotations.EBean
public class MainUserFragmentActionHolder
{
  private String tag;
  /**
   * Replaced on each init call, so settings made through builder() must come after init.
   */
  private MainUserFragment_.FragmentBuilder_ builder;
  
  @org.androidannotations.annotations.RootContext
  Context context;
  private android.support.v4.app.FragmentTransaction transaction;
  private Runnable Started;
  /**
   * 0 means replace (the default) and 1 means add; execute commits nothing for any other value.
   */
  private int transactionMethod = 0;
  private int container = R.id.container;
  
  void init()
  {
    init(null);
  }
  
  void init(String tag)
  {
    this.tag = tag;
    builder = MainUserFragment_.newFactory();
    // Only these two activity types give a transaction; any other root context leaves it null.
    if ((context instanceof AppCompatActivity)) {
      transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
    } else if ((context instanceof ActionBarActivity)) {
      transaction = ((ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
    }
  }
  
  public MainUserFragmentActionHolder container(int container)
  {
    this.container = container;
    return this;
  }
  
  public FragmentTransaction transaction()
  {
    return transaction;
  }
  
  public MainUserFragmentActionHolder replace()
  {
    transactionMethod = 0;
    return this;
  }
  
  public MainUserFragmentActionHolder add()
  {
    transactionMethod = 1;
    return this;
  }
  
  void build(Runnable Started)
  {
    this.Started = Started;
  }
  
  void execute()
  {
    if (transaction != null)
    {
      // The fragment is built only here, so builder settings made any time before execute still
      // apply.
      if (transactionMethod == 0) {
        transaction.replace(container, builder.build(), tag).commit();
      } else if (transactionMethod == 1) {
        transaction.add(container, builder.build(), tag).commit();
      }
      // Runs right after commit(), which only schedules the transaction, so the fragment may not
      // be attached yet when the callback fires.
      if(this.Started != null) {
        this.Started.run();
      }
    }
  }
  
  public MainUserFragment_.FragmentBuilder_ builder()
  {
    return builder;
  }
  
  public MainUserFragmentActionHolder addToBackStack()
  {
    if (this.transaction != null) {
      // A null name lets the entry be popped by back navigation but not by name.
      this.transaction.addToBackStack(null);
    }
    return this;
  }
}
