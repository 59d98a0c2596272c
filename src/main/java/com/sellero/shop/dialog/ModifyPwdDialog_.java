/*
 * Built only through create, passing the context to the superclass constructor and keeping a
 * private copy of it.
 */
package com.sellero.shop.dialog;

import android.content.Context;

public final class ModifyPwdDialog_ extends ModifyPwdDialog {
  private Context context;

  private ModifyPwdDialog_(final Context context) {
    // Java requires this call before the field below is set.
    super(context);
    this.context = context;
    init();
  }

  public static ModifyPwdDialog_ create(final Context context) {
    return new ModifyPwdDialog_(context);
  }

  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
