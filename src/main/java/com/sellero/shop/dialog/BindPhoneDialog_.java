/*
 * Built only through create, passing the context up to the superclass and keeping a private copy
 * of it here.
 */
package com.sellero.shop.dialog;

import android.content.Context;

public final class BindPhoneDialog_ extends BindPhoneDialog {
  private Context context;

  private BindPhoneDialog_(final Context context) {
    // Java requires this call before any of this class's fields can be set.
    super(context);
    this.context = context;
    init();
  }

  public static BindPhoneDialog_ create(final Context context) {
    return new BindPhoneDialog_(context);
  }

  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
