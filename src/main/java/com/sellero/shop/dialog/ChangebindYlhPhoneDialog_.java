/*
 * Built only through create, which hands the context to the superclass constructor and also stores
 * it in this class's private field.
 */
package com.sellero.shop.dialog;

import android.content.Context;

public final class ChangebindYlhPhoneDialog_ extends ChangebindYlhPhoneDialog {
  private Context context;

  private ChangebindYlhPhoneDialog_(final Context context) {
    // Java requires this call to run before the field below is assigned.
    super(context);
    this.context = context;
    init();
  }

  public static ChangebindYlhPhoneDialog_ create(final Context context) {
    return new ChangebindYlhPhoneDialog_(context);
  }

  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
