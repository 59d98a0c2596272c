/*
 * Builds ToSetPwdDialog instances only through create, because the constructor is private, and
 * stores the context in its own field; setContext swaps it and calls init again.
 */
package com.sellero.shop.dialog;

import android.content.Context;

public final class ToSetPwdDialog_ extends ToSetPwdDialog {
  private Context context;

  private ToSetPwdDialog_(final Context context) {
    super(context);
    this.context = context;
    init();
  }

  public static ToSetPwdDialog_ create(final Context context) {
    return new ToSetPwdDialog_(context);
  }

  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
