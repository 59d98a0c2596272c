/*
 * Built only through create; the context goes to the superclass constructor and is also stored in
 * a private field here.
 */
package com.sellero.shop.dialog;

import android.content.Context;

public final class IMGroupRemindDialog_ extends IMGroupRemindDialog {
  private Context context;

  private IMGroupRemindDialog_(final Context context) {
    // Java requires this call to run before the field below is assigned.
    super(context);
    this.context = context;
    init();
  }

  public static IMGroupRemindDialog_ create(final Context context) {
    return new IMGroupRemindDialog_(context);
  }

  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
