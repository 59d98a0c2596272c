/*
 * Built only through create: the context goes to the superclass constructor, and a private copy of
 * it is kept here.
 */
package com.sellero.shop.dialog;

import android.content.Context;

public final class CashierCenterPhoneDialog_ extends CashierCenterPhoneDialog {
  private Context context;

  private CashierCenterPhoneDialog_(final Context context) {
    // Java requires this to run before the private field below is assigned.
    super(context);
    this.context = context;
    init();
  }

  public static CashierCenterPhoneDialog_ create(final Context context) {
    return new CashierCenterPhoneDialog_(context);
  }

  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
