/*
 * Makes SexSelectDialog instances through create only, because the constructor is private, and
 * holds the context in its own field, which setContext replaces before calling init again.
 */
package com.sellero.shop.dialog;

import android.content.Context;

public final class SexSelectDialog_ extends SexSelectDialog {
  private Context context;

  private SexSelectDialog_(final Context context) {
    super(context);
    this.context = context;
    init();
  }

  public static SexSelectDialog_ create(final Context context) {
    return new SexSelectDialog_(context);
  }

  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
