/*
 * Builds SameCityPopDialog instances via the static create factory, because the constructor is
 * private, storing the context locally; setContext replaces the stored context and reruns init.
 */
package com.sellero.shop.dialog.pop;

import android.content.Context;

public final class SameCityPopDialog_ extends SameCityPopDialog
{
  private Context context;

  private SameCityPopDialog_(Context context) {
    super(context);
    this.context = context;
    init();
  }

  public static SameCityPopDialog_ create(Context context) {
    return new SameCityPopDialog_(context);
  }

  private void init() {
  }

  public void setContext(Context context) {
    this.context = context;
    init();
  }
}
