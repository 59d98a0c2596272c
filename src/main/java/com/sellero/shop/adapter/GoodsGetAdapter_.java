/*
 * Builds a GoodsGetAdapter through newInstance rather than a public constructor; the Context is
 * held in boundContext and handed to the parent on construction and again on each setContext call.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class GoodsGetAdapter_ extends com.sellero.shop.adapter.GoodsGetAdapter {

  private Context boundContext;

  private GoodsGetAdapter_(Context context) {
    boundContext = context;
    init();
  }

  public static GoodsGetAdapter_ newInstance(Context context) {
    return new GoodsGetAdapter_(context);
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
