/*
 * Creates OpenHongBaoDialog instances only through create, since the constructor is private, and
 * keeps the context in its own field; setContext replaces it and reruns init.
 */
package com.sellero.shop.dialog;

import android.content.Context;

public final class OpenHongBaoDialog_ extends OpenHongBaoDialog {
  private Context context;

  private OpenHongBaoDialog_(final Context context) {
    super(context);
    this.context = context;
    init();
  }

  public static OpenHongBaoDialog_ create(final Context context) {
    return new OpenHongBaoDialog_(context);
  }

  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
