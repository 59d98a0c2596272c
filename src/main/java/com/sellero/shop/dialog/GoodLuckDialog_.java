/*
 * Built only through create, passing the context to the superclass and keeping a private copy of
 * it.
 */
package com.sellero.shop.dialog;

import android.content.Context;

public final class GoodLuckDialog_ extends GoodLuckDialog
{
  private Context context;

  private GoodLuckDialog_(Context context) {
    // Java requires this call before the field below can be set.
    super(context);
    this.context = context;
    init();
  }

  public static GoodLuckDialog_ create(Context context) {
    return new GoodLuckDialog_(context);
  }

  private void init() {
  }

  public void setContext(Context context) {
    this.context = context;
    init();
  }
}
