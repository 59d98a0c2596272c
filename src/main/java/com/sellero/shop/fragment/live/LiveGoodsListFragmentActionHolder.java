/*
 * Collects settings for a LiveGoodsListFragment_ and commits that fragment in a single fragment
 * transaction. init creates the fragment builder and, when the root context is an
 * AppCompatActivity or ActionBarActivity, begins a transaction on its support fragment manager.
 * The chained setters then change either the transaction options held here or the arguments held
 * by the builder, and execute applies them all at once.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AppCompatActivity;

import com.sellero.shop.R;
import com.ixrilix.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Opens a LiveGoodsListFragment_ through a fragment transaction. Call init first, then the chained
 * setters, then execute.
 */
@EBean
@ActionFor(value = {"LiveGoodsListFragment"}, timeConsuming = false)
public class LiveGoodsListFragmentActionHolder {
   private LiveGoodsListFragment_.FragmentBuilder_ builder;
   private String tag;
   private FragmentTransaction transaction;
   @RootContext
   Context context;
   // 0 selects replace, the default, and 1 selects add; execute ignores any other value.
   private int transactionMethod = 0;
   private int container = R.id.container;
   private Runnable startedCallback;

   void init() {
      this.init((String)null);
   }

   // Any other context leaves transaction null, so execute and addToBackStack then do nothing and
   // transaction() returns null.
   void init(String tag) {
      this.tag = tag;
      this.builder = LiveGoodsListFragment_.builder();
      if(context instanceof AppCompatActivity) {
         this.transaction = ((AppCompatActivity)this.context).getSupportFragmentManager().beginTransaction();
      }else if(context instanceof ActionBarActivity) {
         this.transaction = ((ActionBarActivity)this.context).getSupportFragmentManager().beginTransaction();
      }
   }

   public LiveGoodsListFragmentActionHolder container(int container) {
      this.container = container;
      return this;
   }

   public FragmentTransaction transaction() {
      return this.transaction;
   }

   public LiveGoodsListFragmentActionHolder replace() {
      this.transactionMethod = 0;
      return this;
   }

   public LiveGoodsListFragmentActionHolder add() {
      this.transactionMethod = 1;
      return this;
   }

   // The callback is only stored here; execute runs it after committing.
   void build(Runnable builded) {
      this.startedCallback = builded;
   }

   void execute() {
      // Without a transaction, neither a commit nor the callback happens.
      if(this.transaction != null) {
         if(this.transactionMethod == 0) {
            this.transaction.replace(this.container, this.builder.buildFragment(), this.tag).commit();
         } else if(this.transactionMethod == 1) {
            this.transaction.add(this.container, this.builder.buildFragment(), this.tag).commit();
         }

         if(this.startedCallback != null) {
            // commit() schedules the transaction rather than running it, so the fragment may not
            // be attached yet when this callback runs.
            this.startedCallback.run();
         }
      }

   }

   public LiveGoodsListFragment_.FragmentBuilder_ builder() {
      return this.builder;
   }

   public LiveGoodsListFragmentActionHolder addToBackStack() {
      if(this.transaction != null) {
         // This has to come before execute, because execute commits the transaction; the
         // back-stack entry gets a null name.
         this.transaction.addToBackStack((String)null);
      }

      return this;
   }

   // builder is null until init runs, so these argument setters need init to have been called
   // first.
   public LiveGoodsListFragmentActionHolder user_role(int user_role) {
      this.builder.userRole(user_role);
      return this;
   }

   public LiveGoodsListFragmentActionHolder uid(String liveUid) {
      this.builder.uid(liveUid);
      return this;
   }

   public LiveGoodsListFragmentActionHolder liveid(String liveId) {
      this.builder.liveId(liveId);
      return this;
   }
}
