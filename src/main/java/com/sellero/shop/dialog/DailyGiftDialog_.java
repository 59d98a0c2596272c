/*
 * Built only through create: the context is passed to the superclass constructor and a copy is
 * kept in a private field.
 */
package com.sellero.shop.dialog;

import android.content.Context;

public final class DailyGiftDialog_ extends DailyGiftDialog {
  private Context context;

  private DailyGiftDialog_(final Context context) {
    // Java requires this call to run before any field here is set.
    super(context);
    this.context = context;
    init();
  }

  public static DailyGiftDialog_ create(final Context context) {
    return new DailyGiftDialog_(context);
  }

  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
