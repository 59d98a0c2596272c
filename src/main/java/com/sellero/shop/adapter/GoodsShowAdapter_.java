/*
 * Creates a GoodsShowAdapter only through newInstance; the constructor and setContext both store
 * the Context in boundContext and then run init to pass it to the parent.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class GoodsShowAdapter_ extends com.sellero.shop.adapter.GoodsShowAdapter {

  private Context boundContext;

  private GoodsShowAdapter_(Context context) {
    boundContext = context;
    init();
  }

  public static GoodsShowAdapter_ newInstance(Context context) {
    return new GoodsShowAdapter_(context);
  }

  // hands the bound context to the adapter's root context field
  private void init() {
    context = boundContext;
  }

  public void setContext(Context context) {
    boundContext = context;
    init();
  }
}
