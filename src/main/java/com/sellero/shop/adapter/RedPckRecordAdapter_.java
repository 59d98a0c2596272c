/*
 * Built only through create; rootContext is mirrored into the inherited context field at
 * construction and each time setContext runs.
 */
package com.sellero.shop.adapter;

import android.content.Context;

/** Subclass of {@link RedPckRecordAdapter} with its root context injected. */
public final class RedPckRecordAdapter_ extends RedPckRecordAdapter {
  private Context rootContext;

  private RedPckRecordAdapter_(Context context) {
      this.rootContext = context;
      bindContext();
  }

  public static RedPckRecordAdapter_ create(Context context) {
    return new RedPckRecordAdapter_(context);
  }

  private void bindContext() {
      this.context = rootContext;
  }

  public void setContext(Context context) {
      // Set before bindContext so the inherited field gets this context rather than the one held
      // previously.
      this.rootContext = context;
      bindContext();
  }
}
