/*
 * Built only through create, which forwards the context to the superclass constructor and keeps a
 * private copy of it.
 */
package com.sellero.shop.dialog;

import android.content.Context;

public final class HongBaoDialog_ extends HongBaoDialog {
  private Context context;

  private HongBaoDialog_(final Context context) {
    // Java requires this to run before the private field is set.
    super(context);
    this.context = context;
    init();
  }

  public static HongBaoDialog_ create(final Context context) {
    return new HongBaoDialog_(context);
  }

  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
