/*
 * Builds ProxyDialog instances through the static create factory, as the constructor is private,
 * storing the context locally; setContext swaps that context and calls init again.
 */
package com.sellero.shop.dialog;

import android.content.Context;

public final class ProxyDialog_ extends ProxyDialog {
  private Context context;

  private ProxyDialog_(final Context context) {
    super(context);
    this.context = context;
    init();
  }

  public static ProxyDialog_ create(final Context context) {
    return new ProxyDialog_(context);
  }

  private void init() {
  }

  public void setContext(final Context context) {
    this.context = context;
    init();
  }

}
