/*
 * Built only through create, which passes the context to the superclass constructor and keeps its
 * own copy in a private field.
 */
package com.sellero.shop.dialog;

import android.content.Context;

public final class BindOrUnbindPhoneDialog_ extends BindOrUnbindPhoneDialog {
  private Context context;

  private BindOrUnbindPhoneDialog_(final Context context) {
    // Java requires this call to run before the field below is assigned.
    super(context);
    this.context = context;
    init();
  }

  public static BindOrUnbindPhoneDialog_ create(final Context context) {
    return new BindOrUnbindPhoneDialog_(context);
  }

  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
