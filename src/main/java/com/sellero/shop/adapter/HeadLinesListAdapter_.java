/*
 * Creates a HeadLinesListAdapter via newInstance and keeps the parent's context field equal to
 * boundContext; setContext updates boundContext first, then reruns init.
 */
package com.sellero.shop.adapter;

import android.content.Context;

public final class HeadLinesListAdapter_ extends com.sellero.shop.adapter.HeadLinesListAdapter {

  private Context boundContext;

  private HeadLinesListAdapter_(Context context) {
    boundContext = context;
    init();
  }

  public static HeadLinesListAdapter_ newInstance(Context context) {
    return new HeadLinesListAdapter_(context);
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
