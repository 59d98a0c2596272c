/*
 * Produces TiShiDialog instances via the create factory, since the constructor is private, keeping
 * the context in a field; setContext replaces the stored context and reruns init.
 */
package com.sellero.shop.dialog;

import android.content.Context;

public final class TiShiDialog_ extends TiShiDialog {
  private Context context;

  private TiShiDialog_(final Context context) {
    super(context);
    this.context = context;
    init();
  }

  public static TiShiDialog_ create(final Context context) {
    return new TiShiDialog_(context);
  }

  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
