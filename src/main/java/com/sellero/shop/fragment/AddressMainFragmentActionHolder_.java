/*
 * Creates the action holder through create and copies the given context into the superclass
 * context field before any init call, since init reads that field to begin the transaction.
 * setContext replaces the context later, and the overrides expose init, build and execute
 * publicly.
 */
package com.sellero.shop.fragment;

import android.content.Context;

public final class AddressMainFragmentActionHolder_ extends
    AddressMainFragmentActionHolder {
  private Context injectedContext;

  private AddressMainFragmentActionHolder_(Context context) {
    injectedContext = context;
    syncContext();
  }

  public static AddressMainFragmentActionHolder_ create(Context context) {
    return new AddressMainFragmentActionHolder_(context);
  }

  private void syncContext() {
    this.context = injectedContext;
  }

  public void setContext(Context context) {
    injectedContext = context;
    syncContext();
  }

  @Override
  public void init() {
    super.init();
  }

  @Override
  public void init(String tag) {
    super.init(tag);
  }

  @Override
  public void build(Runnable Started) {
    super.build(Started);
  }

  @Override
  public void execute() {
    super.execute();
  }
}
