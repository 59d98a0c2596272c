/*
 * Built only through create, which hands the context to the superclass constructor and keeps a
 * copy of it here.
 */
package com.sellero.shop.dialog;

import android.content.Context;

public final class InputTryDialog_ extends InputTryDialog {
  private Context context;

  private InputTryDialog_(final Context context) {
    // Java requires this to run before the private field is assigned.
    super(context);
    this.context = context;
    init();
  }

  public static InputTryDialog_ create(final Context context) {
    return new InputTryDialog_(context);
  }

  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
