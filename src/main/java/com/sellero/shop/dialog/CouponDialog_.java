/*
 * Built only through create, passing the context to the superclass and keeping a private copy of
 * it.
 */
package com.sellero.shop.dialog;

import android.content.Context;

public final class CouponDialog_ extends CouponDialog {
  private Context context;

  private CouponDialog_(final Context context) {
    // Java requires this call before the field below can be set.
    super(context);
    this.context = context;
    init();
  }

  public static CouponDialog_ create(final Context context) {
    return new CouponDialog_(context);
  }

  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
