/*
 * Creates SameCityFilterPopDialog instances only through create, since the constructor is private,
 * and keeps the context in a field that setContext can replace before calling init again.
 */
package com.sellero.shop.dialog.pop;

import android.content.Context;

public final class SameCityFilterPopDialog_ extends SameCityFilterPopDialog
{
  private Context context;

  private SameCityFilterPopDialog_(Context context) {
    super(context);
    this.context = context;
    init();
  }

  public static SameCityFilterPopDialog_ create(Context context) {
    return new SameCityFilterPopDialog_(context);
  }

  private void init() {
  }

  public void setContext(Context context) {
    this.context = context;
    init();
  }
}
