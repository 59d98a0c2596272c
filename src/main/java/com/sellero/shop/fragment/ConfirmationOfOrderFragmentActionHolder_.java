/*
 * Concrete holder that takes its context through create() or setContext() and makes the inherited
 * init, build and execute methods public. The context is copied into the root-context field that
 * init() reads.
 */
package com.sellero.shop.fragment;

import android.content.Context;

public final class ConfirmationOfOrderFragmentActionHolder_ extends
    ConfirmationOfOrderFragmentActionHolder {
  private Context injectedContext;

  private ConfirmationOfOrderFragmentActionHolder_(Context context) {
    injectedContext = context;
    syncContext();
  }

  public static ConfirmationOfOrderFragmentActionHolder_ create(Context context) {
    return new ConfirmationOfOrderFragmentActionHolder_(context);
  }

  private void syncContext() {
    // init() reads this field, so a setContext() made after init() does not change a transaction
    // that has already begun.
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
