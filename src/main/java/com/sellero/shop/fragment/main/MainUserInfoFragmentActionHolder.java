/*
 * Sets up one fragment transaction that shows a MainUserInfoFragment_. init gets a fresh builder
 * from create() and opens a transaction from the root context's support fragment manager.
 * container, replace/add and addToBackStack then set up that transaction before execute. execute
 * makes the fragment with newFragment(), commits, then runs the callback given to build. init must
 * come first, because it alone sets the builder and transaction. If the context is neither
 * activity type, transaction stays null, and execute and addToBackStack do nothing.
 */
package com.sellero.shop.fragment.main;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

@ActionFor(timeConsuming=false, value="MainUserInfoFragment")
@org.androidannotations.annotations.EBean
public class MainUserInfoFragmentActionHolder
{
  private String tag;
  /**
   * Replaced by each init call; configure it through builder() only after init.
   */
  private MainUserInfoFragment_.FragmentBuilder_ builder;
  
  @org.androidannotations.annotations.RootContext
  Context context;
  private android.support.v4.app.FragmentTransaction transaction;
  private Runnable Started;
  /**
   * 0 selects replace (the default) and 1 selects add; any other value commits nothing.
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
    builder = MainUserInfoFragment_.create();
    // Only these two activity types produce a transaction; other contexts leave it null.
    if ((context instanceof AppCompatActivity)) {
      transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
    } else if ((context instanceof ActionBarActivity)) {
      transaction = ((ActionBarActivity)context).getSupportFragmentManager().beginTransaction();
    }
  }
  
  public MainUserInfoFragmentActionHolder container(int container)
  {
    this.container = container;
    return this;
  }
  
  public FragmentTransaction transaction()
  {
    return transaction;
  }
  
  public MainUserInfoFragmentActionHolder replace()
  {
    transactionMethod = 0;
    return this;
  }
  
  public MainUserInfoFragmentActionHolder add()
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
      if (transactionMethod == 0) {
        // The fragment is created only at this point, so builder changes made before execute are
        // included.
        transaction.replace(container, builder.newFragment(), tag).commit();
      } else if (transactionMethod == 1) {
        transaction.add(container, builder.newFragment(), tag).commit();
      }
      // Fires right after commit() schedules the transaction, which may be before the fragment is
      // attached.
      if(this.Started != null) {
        this.Started.run();
      }
    }
  }
  
  public MainUserInfoFragment_.FragmentBuilder_ builder()
  {
    return builder;
  }
  
  public MainUserInfoFragmentActionHolder addToBackStack()
  {
    if (this.transaction != null) {
      // The null name lets back navigation pop this entry but gives it no name to pop by.
      this.transaction.addToBackStack(null);
    }
    return this;
  }
}
