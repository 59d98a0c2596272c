/*
 * Builds a HomeCountDownAdapter through newInstance; the Context goes into boundContext, and init
 * copies it into the inherited context field after construction and after every setContext call.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class HomeCountDownAdapter_ extends com.sellero.shop.adapter.HomeCountDownAdapter {

  private Context boundContext;

  private HomeCountDownAdapter_(Context context) {
    boundContext = context;
    init();
  }

  public static HomeCountDownAdapter_ newInstance(Context context) {
    return new HomeCountDownAdapter_(context);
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
